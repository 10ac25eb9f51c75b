package com.netease.cbgbase.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Activity lifecycle callbacks that ignore every event; subclasses override the events they
 * watch. The activity is declared nullable so Kotlin subclasses may take it either way.
 */
public class SimpleActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(@Nullable Activity activity, @Nullable Bundle savedInstanceState) {
        // not watched here
    }

    @Override
    public void onActivityStarted(@Nullable Activity activity) {
        // not watched here
    }

    @Override
    public void onActivityResumed(@Nullable Activity activity) {
        // not watched here
    }

    @Override
    public void onActivityPaused(@Nullable Activity activity) {
        // not watched here
    }

    @Override
    public void onActivityStopped(@Nullable Activity activity) {
        // not watched here
    }

    @Override
    public void onActivitySaveInstanceState(@Nullable Activity activity, @Nullable Bundle outState) {
        // not watched here
    }

    @Override
    public void onActivityDestroyed(@Nullable Activity activity) {
        // not watched here
    }
}
