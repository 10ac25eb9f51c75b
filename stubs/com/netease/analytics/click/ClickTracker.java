package com.netease.analytics.click;

import android.view.View;

/**
 * Stand-in for the click tracker of NetEase's analytics SDK under its older package name
 * (com.netease.analytics.click); it records clicks with the same tracker as
 * com.netease.analytics.tracker.ClickTracker.
 */
public class ClickTracker {
    private static final ClickTracker INSTANCE = new ClickTracker();

    public static ClickTracker getInstance() {
        return INSTANCE;
    }

    /** A click on a view. */
    public void trackClick(View view) {
        com.netease.analytics.tracker.ClickTracker.getInstance().trackClick(view);
    }
}
