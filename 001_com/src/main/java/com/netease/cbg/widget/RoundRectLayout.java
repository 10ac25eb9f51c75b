package com.netease.cbg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose content is clipped to rounded corners.
 */
public class RoundRectLayout extends FrameLayout {
    private final RoundViewHelper mRoundHelper = new RoundViewHelper(this);

    public RoundRectLayout(Context context) {
        super(context);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(float radius) {
        mRoundHelper.setCornerRadius(radius);
    }

    public void setCornerRadius(int radius) {
        mRoundHelper.setCornerRadius(radius);
    }

    public float getCornerRadius() {
        return mRoundHelper.getCornerRadius();
    }
}
