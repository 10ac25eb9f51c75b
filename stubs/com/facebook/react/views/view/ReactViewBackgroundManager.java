// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): ReactViewBackgroundManager
package com.facebook.react.views.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Draws a view's background colour with rounded corners. */
public class ReactViewBackgroundManager {
    private final View mView;
    private final float[] mRadii = new float[8];
    private int mColor;

    public ReactViewBackgroundManager(View view) {
        mView = view;
    }

    public void setBackgroundColor(int color) {
        mColor = color;
        apply();
    }

    public void setBorderRadius(float radius) {
        java.util.Arrays.fill(mRadii, radius);
        apply();
    }

    /** position: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left. */
    public void setBorderRadius(float radius, int position) {
        if (position < 0 || position > 3) {
            setBorderRadius(radius);
            return;
        }
        mRadii[position * 2] = radius;
        mRadii[position * 2 + 1] = radius;
        apply();
    }

    private void apply() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(mColor);
        drawable.setCornerRadii(mRadii.clone());
        mView.setBackground((Drawable) drawable);
    }
}
