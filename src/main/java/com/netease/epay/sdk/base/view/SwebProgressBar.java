package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The thin loading bar under a web page's title: shows while the page loads, hides when it is done. */
public class SwebProgressBar extends ProgressBar {

    public SwebProgressBar(Context context) {
        this(context, null);
    }

    public SwebProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        setVisibility(progress >= getMax() ? GONE : VISIBLE);
    }
}
