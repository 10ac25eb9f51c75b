package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button drawn as a rounded outline in its text colour (e.g. the result page's "open fingerprint
 * pay"); {@link #getCustomDrawableAllRadius} gives that outline in another colour (e.g. grey once done).
 */
public class StrokeColorButton extends Button {

    public StrokeColorButton(Context context) {
        this(context, null);
    }

    public StrokeColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundDrawable(getCustomDrawableAllRadius(getCurrentTextColor()));
    }

    /** A rounded outline (all four corners) of the given colour, for this button's background. */
    public GradientDrawable getCustomDrawableAllRadius(int color) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0x00000000);
        drawable.setStroke(Math.max(1, Math.round(density)), color);
        drawable.setCornerRadius(4 * density);
        return drawable;
    }
}
