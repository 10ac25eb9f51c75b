package com.netease.cbgbase.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity lifecycle callbacks that ignore every event; subclasses override the events they
 * watch.
 */
public class SimpleActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // not watched here
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // not watched here
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // not watched here
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // not watched here
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // not watched here
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // not watched here
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // not watched here
    }
}
