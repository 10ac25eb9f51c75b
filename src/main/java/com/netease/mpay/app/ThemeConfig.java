/*
 * Holds the colours, sizes and resource ids used to style the action bar, buttons and product
 * logo. Instances come only from create, which fills sizes from dimension resources and uses -1 as
 * the marker for "not set".
 */
package com.netease.mpay.app;

import android.content.Context;

/**
 * 该类用于存储主题配置信息</br>
 * 请使用默认配置以保证统一风格</br>
 */
public class ThemeConfig {
	/**
	 * Marker for unset resource ids and sizes; callers test for it, or for values greater than
	 * zero, before applying a field.
	 */
	public static final int THEME_CONFIG_VALUE_DEFAULT = -1;
	
	/**
	 * ActionBar的主题色
	 */
	public int mActionBarColor;

    /**
     * ActionBar标题文字颜色
     */
    public int mActionBarTextColor;

    /**
     * 按钮颜色
     */
    public int mButtonColor;

    /**
     * ActionBar高度
     */
    public int mActionBarHeight;

    /**
     * ActionBar返回Icon尺寸，THEME_CONFIG_VALUE_DEFAULT时与ActionBar高度一致
     */
    public int mActionBarBackIconSize;

    /**
     * 游戏Logo宽度
     */
    public int mProductLogoWidth;

    /**
     * 游戏Logo高度
     */
    public int mProductLogoHeight;

    /**
     * 游戏Logo
     */
    public int mProductLogoIcon;

    /**
     * 顶部ActionBar返回Icon
     */
    public int mActionBarBackIcon;

    /**
     * 状态栏颜色
     */
    public int mStatusBarColor;

    /**
     * 返回按钮背景
     */
    public int mActionBarBackIconBackground;
    
    /**
     * Private, so every instance comes from create.
     */
    private ThemeConfig(){
    	
    }

    static ThemeConfig create(Context context){
		ThemeConfig themeCfg = new ThemeConfig();
		// Colours are ARGB ints, and all three here have full alpha 0xff.
		themeCfg.mActionBarColor = 0xffffffff;
		themeCfg.mActionBarTextColor = 0xff313131;
		themeCfg.mButtonColor = 0xffc6252e;
		themeCfg.mActionBarHeight = context.getResources().getDimensionPixelSize(com.netease.cbg.R.dimen.netease_mpay__actionbar_height);
		// The back icon size is read from resources and is not -1, so the "match bar height" path
		// in inflateActionBar is taken only if this field is later set to -1.
		themeCfg.mActionBarBackIconSize = context.getResources().getDimensionPixelSize(com.netease.cbg.R.dimen.netease_mpay__actionbar_home_icon_size);
		themeCfg.mProductLogoWidth = context.getResources().getDimensionPixelSize(com.netease.cbg.R.dimen.netease_mpay__logo_width);
		themeCfg.mProductLogoHeight = context.getResources().getDimensionPixelSize(com.netease.cbg.R.dimen.netease_mpay__logo_height);
		// The four resource fields start at -1, so consumers keep their layout defaults until a
		// real resource id is assigned.
		themeCfg.mProductLogoIcon = THEME_CONFIG_VALUE_DEFAULT;
		themeCfg.mActionBarBackIcon = THEME_CONFIG_VALUE_DEFAULT;
		themeCfg.mStatusBarColor = THEME_CONFIG_VALUE_DEFAULT;
		themeCfg.mActionBarBackIconBackground = THEME_CONFIG_VALUE_DEFAULT;
		return themeCfg;
	}
}
