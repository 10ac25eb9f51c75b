package com.netease.cbgbase.common;

/**
 * The activity tracker under the name some screens use: the one ActivityLifecycleHandler that
 * follows the app's activities (top, current, foreground).
 */
public final class ActivityStack {

    private ActivityStack() {
    }

    public static ActivityLifecycleHandler getInstance() {
        return ActivityLifecycleHandler.getInstance();
    }
}
