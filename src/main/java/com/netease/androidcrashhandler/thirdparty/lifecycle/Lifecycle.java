package com.netease.androidcrashhandler.thirdparty.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities (registered on the Application by NTCrashHunterKit.init) and keeps
 * the one last resumed, for the screenshots of a report.
 */
public class Lifecycle implements Application.ActivityLifecycleCallbacks {
    private static final Lifecycle sInstance = new Lifecycle();

    private WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);
    private boolean mRegistered;

    public static Lifecycle getInstence() {
        return sInstance;
    }

    public synchronized void register(Application application) {
        if (!mRegistered) {
            application.registerActivityLifecycleCallbacks(this);
            mRegistered = true;
        }
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mCurrentActivity.get() == activity) {
            mCurrentActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
