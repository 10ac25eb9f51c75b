package com.netease.cbg.autotracker;

import android.view.View;

import com.netease.cbg.tree.tracker.ViewTracker;

/**
 * Click tracking of views shown after their page was set up (a dialog's content, an expanded
 * section): their listeners are wrapped like the page's own (ViewTracker).
 */
public class AutoTracker {
    private static final AutoTracker INSTANCE = new AutoTracker();

    public static AutoTracker getInstance() {
        return INSTANCE;
    }

    public void trackView(View view) {
        ViewTracker.Companion.delegateViewsOnClickListener(view);
    }

    /** The view and everything below it. */
    public void trackViewTree(View view) {
        ViewTracker.Companion.delegateViewsOnClickListener(view);
    }
}
