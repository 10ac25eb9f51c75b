/*
 * A blank view whose height is forced to the status bar height on Lollipop and later and to zero
 * on older versions, while its width follows the parent's measure spec.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.ScreenUtils;

public class StatusBarView extends View {
    public static Thunder thunder;

    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (thunder != null) {
            Class[] argTypes = {int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, argTypes, this, thunder, false, 5989)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, argTypes, this, thunder, false, 5989);
                return;
            }
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // The EXACTLY spec overrides any layout_height from XML, so the view is exactly as
            // tall as the value ScreenUtils.getStatusBarHeight returns.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(ScreenUtils.getStatusBarHeight(getContext()),MeasureSpec.EXACTLY));
        }else{
            // Below Lollipop the height is zero, so the view takes no vertical space.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,MeasureSpec.EXACTLY));
        }
    }
}
