package com.netease.cbg.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tag label: text on a solid background with rounded corners.
 */
public class CornerTextView extends AppCompatTextView {
    private final GradientDrawable mBackground = new GradientDrawable();

    public CornerTextView(Context context) {
        this(context, null);
    }

    public CornerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackground.setCornerRadius(4 * getResources().getDisplayMetrics().density);
    }

    public void setCornerRadius(float radius) {
        mBackground.setCornerRadius(radius);
        setBackground(mBackground);
    }

    public void setSolidColor(int color) {
        mBackground.setColor(color);
        setBackground(mBackground);
    }

    /** The fill colour (the same as setSolidColor). */
    public void setBgColor(int color) {
        setSolidColor(color);
    }

    /** A left-to-right gradient fill through the colours (one colour: a solid fill). */
    public void setBgColors(java.util.List<Integer> colors) {
        if (colors == null || colors.isEmpty()) {
            return;
        }
        if (colors.size() == 1) {
            setSolidColor(colors.get(0));
            return;
        }
        int[] values = new int[colors.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = colors.get(i);
        }
        mBackground.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        mBackground.setColors(values);
        setBackground(mBackground);
    }

    public void setStroke(int width, int color) {
        mBackground.setStroke(width, color);
        setBackground(mBackground);
    }
}
