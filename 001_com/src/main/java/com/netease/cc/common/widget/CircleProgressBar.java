package com.netease.cc.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name some screens use for com.netease.cc.widget.CircleProgressBar.
 */
public class CircleProgressBar extends com.netease.cc.widget.CircleProgressBar {
    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
