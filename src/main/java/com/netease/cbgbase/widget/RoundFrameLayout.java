package com.netease.cbgbase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose content is clipped to rounded corners. The round mode picks the corners as
 * bits: 1 top left, 2 top right, 4 bottom left, 8 bottom right (3 rounds the top, 15 all).
 */
public class RoundFrameLayout extends FrameLayout {

    public static final int ROUND_TOP_LEFT = 1;
    public static final int ROUND_TOP_RIGHT = 2;
    public static final int ROUND_BOTTOM_LEFT = 4;
    public static final int ROUND_BOTTOM_RIGHT = 8;
    public static final int ROUND_ALL = 15;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;
    private int roundMode = ROUND_ALL;

    public RoundFrameLayout(Context context) {
        super(context);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = Math.max(radius, 0);
        invalidate();
    }

    public void setCornerRadius(int radius) {
        setCornerRadius((float) radius);
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setRoundMode(int roundMode) {
        this.roundMode = roundMode;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (cornerRadius <= 0 || roundMode == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        float r = cornerRadius;
        float tl = (roundMode & ROUND_TOP_LEFT) != 0 ? r : 0;
        float tr = (roundMode & ROUND_TOP_RIGHT) != 0 ? r : 0;
        float bl = (roundMode & ROUND_BOTTOM_LEFT) != 0 ? r : 0;
        float br = (roundMode & ROUND_BOTTOM_RIGHT) != 0 ? r : 0;
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
