package com.netease.xyqcbg.common;

import android.app.Activity;
import android.view.View;

/**
 * Shows freshly loaded resources on a screen that is already open: its views are laid out and
 * drawn again on the UI thread.
 */
public class ResourceApplier {
    public static void apply(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.getWindow() == null) {
                    return;
                }
                View root = activity.getWindow().getDecorView();
                root.requestLayout();
                root.invalidate();
            }
        });
    }
}
