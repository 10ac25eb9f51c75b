/*
 * Makes a FrameLayout treat its first child as a background whenever it has more than one child.
 * The other children alone set the container's size; the first child is then sized to match
 * exactly, placed at the top-left corner and drawn before them. With a single child it behaves as
 * a plain FrameLayout.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

/**
 * 背景布局且自己不参与布局的容器
 */
public class BackGroundDrawableFragmentLayout extends FrameLayout {
    public static Thunder thunder;
    public BackGroundDrawableFragmentLayout(@NonNull Context context) {
        super(context);
    }

    public BackGroundDrawableFragmentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BackGroundDrawableFragmentLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (thunder != null) {
            // FrameLayout skips GONE children, so after super only the other children are placed;
            // the background is then laid out at 0,0 with the size measured in onMeasure.
            Class[] argTypes = new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(changed), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, argTypes, this, thunder, false, 5960)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(changed), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, argTypes, this, thunder, false, 5960);
                return;
            }
        }
        super.onLayout(changed, l, t, r, b);
        if(getChildCount() > 1){
            View view = getChildAt(0);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{canvas}, new Class[]{Canvas.class}, this, thunder, false, 5961)) {
                ThunderUtil.dropVoid(new Object[]{canvas}, new Class[]{Canvas.class}, this, thunder, false, 5961);
                return;
            }
        }
        super.onDraw(canvas);
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{canvas}, new Class[]{Canvas.class}, this, thunder, false, 5962)) {
                ThunderUtil.dropVoid(new Object[]{canvas}, new Class[]{Canvas.class}, this, thunder, false, 5962);
                return;
            }
        }
        // FrameLayout does not draw GONE children, so the background is drawn by hand first,
        // keeping it beneath the rest. Its layout at 0,0 matches the canvas origin here, so it
        // needs no translation.
        if(getChildCount() > 1){
            View view = getChildAt(0);
            view.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Integer.TYPE, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, argTypes, this, thunder, false, 5963)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, argTypes, this, thunder, false, 5963);
                return;
            }
        }
        if(getChildCount() > 1) {
            View view = getChildAt(0);
            // Marking the background GONE keeps it out of super's measurement, so only the other
            // children size the container. It stays GONE afterwards, which is why layout and
            // drawing handle it by hand.
            view.setVisibility(GONE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The background is then forced to the container's exact size; for example, a
            // container measured at 1080 x 600 gives a background of exactly 1080 x 600.
            view.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(),MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
