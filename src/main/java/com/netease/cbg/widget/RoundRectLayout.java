package com.netease.cbg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose content is clipped to rounded corners.
 */
public class RoundRectLayout extends FrameLayout {
    public static final int ROUND_ALL = 0;
    /** The two top corners. */
    public static final int ROUND_TOP = 4;
    /** The two bottom corners. */
    public static final int ROUND_BOTTOM = 5;
    public static final int ROUND_TOP_LEFT = 11;
    public static final int ROUND_TOP_RIGHT = 12;
    public static final int ROUND_BOTTOM_LEFT = 13;
    public static final int ROUND_BOTTOM_RIGHT = 14;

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

    /** ROUND_ALL rounds every corner, ROUND_TOP / ROUND_BOTTOM one side, the single-corner modes one corner. */
    public void setRoundMode(int roundMode) {
        mRoundHelper.setRoundMode(roundMode);
    }

    public float getCornerRadius() {
        return mRoundHelper.getCornerRadius();
    }
}
