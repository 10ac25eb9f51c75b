/*
 * Frame layout that, once setFixedWidth gets a positive value, measures itself as if the parent
 * had demanded exactly that width, passing the height spec through unchanged. Zero or negative
 * values leave normal FrameLayout measuring in place. When the static thunder hook is set and
 * accepts the call, measuring is handed to ThunderUtil instead.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;

public class FixWidthFrameLayout extends FrameLayout {
    public static Thunder thunder;
    /**
     * Width in pixels; setFixedWidth only stores it, so it applies from the next measure pass.
     */
    private int fixedWidth;

    public FixWidthFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixWidthFrameLayout(Context context) {
        super(context);
    }

    public FixWidthFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{widthMeasureSpec, heightMeasureSpec}, new Class[]{int.class, int.class}, this, thunder, false, 4152)) {
            ThunderUtil.dropVoid(new Object[]{widthMeasureSpec, heightMeasureSpec}, new Class[]{int.class, int.class}, this, thunder, false, 4152);
        } else {
            if (fixedWidth > 0) {
                // The incoming width spec is replaced whatever its mode, so the parent's limit is
                // ignored while a fixed width is set.
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(fixedWidth, View.MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setFixedWidth(int fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

}
