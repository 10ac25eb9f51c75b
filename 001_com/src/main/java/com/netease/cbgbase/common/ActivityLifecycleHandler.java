package com.netease.cbgbase.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities once registered with the Application: the stack of live
 * activities, the one in front (the last resumed, while it is not paused), and whether any
 * activity of the app is started.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleHandler instance = new ActivityLifecycleHandler();

    private final List<Activity> activities = new ArrayList<>();
    private Activity currentActivity;
    private int startedCount;

    public static ActivityLifecycleHandler getInstance() {
        return instance;
    }

    /** The activity in front, or null while none is resumed. */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** The most recently created activity that is not destroyed yet. */
    public Activity getTopActivity() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    public boolean isAppForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            activities.remove(activity);
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        synchronized (activities) {
            // A resumed activity is the top one again (e.g. after the one above it finished).
            if (activities.remove(activity)) {
                activities.add(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
