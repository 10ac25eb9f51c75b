package com.netease.cbgbase.common;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities once registered with the Application: the resumed one (current),
 * the last one still alive (top) and whether any activity is started (app in the foreground).
 */
public class ActivityLifecycleHandler extends SimpleActivityLifecycleCallbacks {

    private static final ActivityLifecycleHandler INSTANCE = new ActivityLifecycleHandler();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private WeakReference<Activity> currentActivity;
    private int startedCount;

    public static ActivityLifecycleHandler getInstance() {
        return INSTANCE;
    }

    /** The resumed activity, or the last one resumed while it is still alive. */
    public Activity getCurrentActivity() {
        Activity activity = currentActivity == null ? null : currentActivity.get();
        if (activity == null || activity.isFinishing()) {
            return getTopActivity();
        }
        return activity;
    }

    /** The activity created last that is not destroyed yet. */
    public Activity getTopActivity() {
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i).get();
                if (activity != null) {
                    return activity;
                }
            }
        }
        return null;
    }

    /** How many of the app's activities are alive (created and not destroyed yet). */
    public int size() {
        int count = 0;
        synchronized (activities) {
            for (WeakReference<Activity> ref : activities) {
                if (ref.get() != null) {
                    count++;
                }
            }
        }
        return count;
    }

    public boolean isAppForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            activities.add(new WeakReference<>(activity));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity a = activities.get(i).get();
                if (a == null || a == activity) {
                    activities.remove(i);
                }
            }
        }
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity = null;
        }
    }
}
