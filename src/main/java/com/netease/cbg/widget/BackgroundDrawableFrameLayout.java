/*
 * Makes the first child, when there are two or more children, a background stretched to the
 * frame's own measured size. onMeasure marks that child GONE so the normal FrameLayout measure and
 * layout passes ignore it, then measures it exactly to the result. onLayout places it at the
 * origin, and dispatchDraw paints it before the other children so it sits behind them. Every
 * override first asks the static thunder hook whether to divert the call through
 * ThunderUtil.dropVoid and return; otherwise it records a trace and runs the local logic.
 */
package com.netease.cbg.widget;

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

public class BackgroundDrawableFrameLayout extends FrameLayout {
    // Hot-patch hook: when set, calls may be redirected to a patched implementation.
    public static Thunder thunder;

    public BackgroundDrawableFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundDrawableFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        Thunder thunder = BackgroundDrawableFrameLayout.thunder;
        if (thunder != null) {
            Class[] cs = {Canvas.class};
            // When the hook claims the call, the diverted version replaces the whole method,
            // background drawing included.
            if (ThunderUtil.canDrop(new Object[]{canvas}, cs, this, thunder, false, 15553)) {
                ThunderUtil.dropVoid(new Object[]{canvas}, cs, this, BackgroundDrawableFrameLayout.thunder, false, 15553);
                return;
            }
        }
        ThunderUtil.canTrace(15553);

        // The background child is GONE after onMeasure, so super.dispatchDraw skips it, and
        // drawing it here first keeps it under every other child. With a single child, that child
        // is treated as ordinary content.
        if (getChildCount() > 1) {
            // draw is called directly rather than through drawChild, so the canvas is not
            // translated; this lines up only because onLayout puts the child at 0,0.
            getChildAt(0).draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Thunder thunder = BackgroundDrawableFrameLayout.thunder;
        if (thunder != null) {
            Class[] cs = {Canvas.class};
            if (ThunderUtil.canDrop(new Object[]{canvas}, cs, this, thunder, false, 15552)) {
                ThunderUtil.dropVoid(new Object[]{canvas}, cs, this, BackgroundDrawableFrameLayout.thunder, false, 15552);
                return;
            }
        }
        ThunderUtil.canTrace(15552);

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (thunder != null) {
            Class[] cs = new Class[5];
            cs[0] = boolean.class;
            Class<Integer> c = int.class;
            cs[1] = c;
            cs[2] = c;
            cs[3] = c;
            cs[4] = c;
            if (ThunderUtil.canDrop(new Object[]{new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, cs, this, thunder, false, 15551)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, cs, this, thunder, false, 15551);
                return;
            }
        }
        ThunderUtil.canTrace(15551);

        // FrameLayout's own layout skips the GONE background, so it is positioned here afterwards.
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View bg = getChildAt(0);
            // Uses the frame's full measured size and ignores padding; a 300x120 frame gives the
            // background bounds 0,0 to 300,120.
            bg.layout(0, 0, bg.getMeasuredWidth(), bg.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (thunder != null) {
            Class[] cs = new Class[2];
            cs[1] = cs[0] = int.class;
            if (ThunderUtil.canDrop(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, cs, this, thunder, false, 15554)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, cs, this, thunder, false, 15554);
                return;
            }
        }
        ThunderUtil.canTrace(15554);

        if (getChildCount() > 1) {
            View bg = getChildAt(0);
            // Set before super.onMeasure so the frame's size comes from the other children alone.
            // It is not made visible again, which keeps the later layout and draw passes from
            // handling it twice.
            bg.setVisibility(GONE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // EXACTLY specs force the background to the frame's size, whatever its own layout
            // params request.
            bg.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
