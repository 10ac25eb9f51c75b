/*
 * Frame layout whose top padding follows the top system window inset, keeping its left, right and
 * bottom padding.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import android.util.AttributeSet;

public class StatusBarFrameLayout extends ScrimInsetsFrameLayout
{

    public StatusBarFrameLayout(Context context)
    {
        super(context);
    }

    public StatusBarFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onInsetsChanged(WindowInsetsCompat insets)
    {
        super.onInsetsChanged(insets);
        // Only the top edge takes the inset; other padding stays as set.
        setPadding(getPaddingLeft(), insets.getSystemWindowInsetTop(), getPaddingRight(), getPaddingBottom());
    }
}
