package com.netease.cbg.widget;

import android.content.Context;
import android.util.AttributeSet;

import skin.support.widget.SkinCompatLinearLayout;

/**
 * A vertical or horizontal LinearLayout whose content is clipped to rounded corners; its background
 * follows skin changes (HttpBgSupportForRoundLinearLayout falls back to that skin background).
 */
public class RoundLinearLayout extends SkinCompatLinearLayout {
    private final RoundViewHelper mRoundHelper = new RoundViewHelper(this);

    public RoundLinearLayout(Context context) {
        super(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Which corners are rounded: RoundRectLayout.ROUND_ALL, ROUND_TOP, ROUND_BOTTOM or a single corner. */
    public void setRoundMode(int roundMode) {
        mRoundHelper.setRoundMode(roundMode);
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
