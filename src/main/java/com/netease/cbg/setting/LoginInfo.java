/*
 * Stores login state in a SettingStore named "com.netease.cbg.logininfo", apart from the other
 * stores, through the lazily built instance that getInstance returns. Fields hold the display
 * name, account, login channel, a quick-login token, the data of the last login, and default role
 * strings that start as "{}". getInstance and the holder's init each return the ThunderUtil.drop
 * result instead when their thunder field is set and canDrop allows it.
 */
package com.netease.cbg.setting;

import com.netease.cbg.CbgApp;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.setting.SettingStore;
import com.netease.cbgbase.setting.item.BooleanSetting;
import com.netease.cbgbase.setting.item.SettingString;
import com.netease.cbgbase.util.LazyValue;

public class LoginInfo extends SettingStore {
    public static Thunder thunder;
    /**
     * Anonymous LazyValue with its own static thunder field, checked in init apart from the outer
     * class's.
     */
    private static LazyValue<LoginInfo> instanceHolder = new LazyValue<LoginInfo>() {
        public static Thunder thunder;

        @Override
        protected LoginInfo init() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3560)) {
                return (LoginInfo) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3560);
            }
            return new LoginInfo();
        }
    };

    public SettingString displayName = new SettingString("display_name", this);
    public SettingString rawUrs = new SettingString("raw_urs", this);

    public SettingString defaultChoseRole = new SettingString("default_chose_role", this, "{}");
    public SettingString defaultBargainRole = new SettingString("default_bargain_role", this, "{}");
    /**
     * Defaults to an empty string, while displayName, rawUrs and loginChannel pass no default.
     */
    public SettingString loginAccount = new SettingString("key_login_account", this, "");
    public BooleanSetting hasEverAuth = new BooleanSetting("key_has_ever_auth", this);
    public SettingString loginChannel = new SettingString("login_channel", this);

    public SettingString quickLoginToken = new SettingString("quick_login_token", this);
    // 上次登录返回的数据，新的登录开始前清空
    public SettingString lastLoginData = new SettingString("last_login_data", this);

    /**
     * Protected, so code outside the package and its subclasses gets the instance from
     * getInstance.
     */
    protected LoginInfo() {
        super(CbgApp.getContext(), "com.netease.cbg.logininfo");
    }

    /**
     * Gives the ThunderUtil.drop result when thunder is set and canDrop allows it, otherwise the
     * value from instanceHolder.
     */
    public static LoginInfo getInstance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 3561)) {
            return (LoginInfo) ThunderUtil.drop(new Object[0], null, null, thunder, true, 3561);
        }
        return instanceHolder.get();
    }
}
