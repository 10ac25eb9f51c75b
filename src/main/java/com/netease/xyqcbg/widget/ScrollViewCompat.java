/*
 * Scroll view that passes each scroll position change, after the base handling, to one listener
 * set through setCompatOnScrollChangeListener.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

/**
 * ScrollView that reports scroll changes from onScrollChanged to a listener.
 */
@Deprecated
public class ScrollViewCompat extends ScrollView {
    public static Thunder thunder;
    /**
     * Single listener; setting a new one replaces the old one, and null stops the reports.
     */
    private CompatOnScrollChangeListener mOnScrollChangeListener;

    public ScrollViewCompat(Context context) {
        super(context);
    }

    public ScrollViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (thunder != null) {
            Class[] cs = {int.class, int.class, int.class, int.class};
            // When the static thunder hook is set and ThunderUtil.canDrop accepts the call,
            // ThunderUtil.dropVoid receives it and neither the base method nor the listener runs.
            if (ThunderUtil.canDrop(new Object[]{l, t, oldl, oldt}, cs, this, thunder, false, 8179)) {
                ThunderUtil.dropVoid(new Object[]{l, t, oldl, oldt}, cs, this, thunder, false, 8179);
                return;
            }
        }
        // The base call runs first, so the listener sees the view after ScrollView has handled the
        // change; l and t are the new horizontal and vertical offsets, and oldl and oldt are the
        // previous ones.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public void setCompatOnScrollChangeListener(CompatOnScrollChangeListener mOnScrollChangeListener) {
        this.mOnScrollChangeListener = mOnScrollChangeListener;
    }

    public interface CompatOnScrollChangeListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * The name some callers give the listener; it is the same callback.
     */
    public interface OnScrollChangeListener extends CompatOnScrollChangeListener {
    }
}
