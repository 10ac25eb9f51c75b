package com.netease.cbgbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

/**
 * A LinearLayout for screens drawn under a translucent status bar that still resize for the soft
 * keyboard: with fitsSystemWindows it takes only the bottom window inset (the keyboard or the
 * navigation bar) as padding, and leaves the status bar area at the top to its own content.
 */
public class CustomInsetsLinearLayout extends LinearLayout {

    public CustomInsetsLinearLayout(Context context) {
        super(context);
    }

    public CustomInsetsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInsetsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (!getFitsSystemWindows()) {
            return super.onApplyWindowInsets(insets);
        }
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), insets.getSystemWindowInsetBottom());
        return insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), 0);
    }
}
