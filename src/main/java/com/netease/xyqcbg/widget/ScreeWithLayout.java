/*
 * A FrameLayout whose width is always measured as the device screen width, whatever its parent
 * allows, while its height follows the parent's measure spec as usual.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.util.ScreenUtils;

public class ScreeWithLayout extends FrameLayout {
    /**
     * Same hook as elsewhere: when set and canDrop agrees, onMeasure's own measuring is skipped.
     */
    public static Thunder thunder;
    public ScreeWithLayout(Context context) {
        super(context);
    }

    public ScreeWithLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreeWithLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScreeWithLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (thunder != null) {
            Class[] paramTypes = {int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{widthMeasureSpec, heightMeasureSpec}, paramTypes, this, thunder, false, 4303)) {
                ThunderUtil.dropVoid(new Object[]{widthMeasureSpec, heightMeasureSpec}, paramTypes, this, thunder, false, 4303);
                return;
            }
        }
        // The incoming width spec is discarded for an EXACTLY spec of the screen width, so
        // children measure against the full screen width.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(getContext()), View.MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
