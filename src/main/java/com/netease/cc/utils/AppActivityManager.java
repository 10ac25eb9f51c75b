/*
 * Eager singleton that keeps live activities in a static set so they can all be finished at once.
 * Activities are registered with addActivity and dropped with removeActivity, and
 * finishAllActivities finishes each tracked one and then empties the set.
 */
package com.netease.cc.utils;

import android.app.Activity;

import com.netease.cc.common.log.Log;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AppActivityManager {

    private static AppActivityManager instance = new AppActivityManager();

    private static Set<Activity> activities;

    private AppActivityManager() {

    }

    public static AppActivityManager getInstance() {
        return instance;
    }

    /**
     * The set is created on the first add; being a HashSet, adding the same activity twice keeps
     * one entry.
     */
    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new HashSet();
        }

        activities.add(activity);
    }

    public void finishAllActivities() {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity != null) {
                    Log.info("AppActivityManager", String.format(Locale.getDefault(), "finishAllActivity %s", activity.getClass().getSimpleName()), true);
                    activity.finish();
                }
            }
            activities.clear();
        }
    }

    public void removeActivity(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }
}
