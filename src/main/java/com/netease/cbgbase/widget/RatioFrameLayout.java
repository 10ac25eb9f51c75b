package com.netease.cbgbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout of fixed proportions: by default its height is its width times the ratio; in
 * height base mode its width is its height times the ratio. A ratio of 0 or less measures as a
 * plain FrameLayout.
 */
public class RatioFrameLayout extends FrameLayout {

    public static final int BASE_MODE_WIDTH = 0;
    public static final int BASE_MODE_HEIGHT = 1;
    public static final int BASE_WIDTH = BASE_MODE_WIDTH;
    public static final int BASE_HEIGHT = BASE_MODE_HEIGHT;

    private float ratio;
    private int baseMode = BASE_MODE_WIDTH;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio) {
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    public float getRatio() {
        return ratio;
    }

    public void setBaseMode(int baseMode) {
        if (this.baseMode != baseMode) {
            this.baseMode = baseMode;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (baseMode == BASE_MODE_HEIGHT) {
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            int width = (int) (height * ratio);
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        } else {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * ratio);
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }
    }
}
