package com.netease.cbgbase;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import com.netease.cbgbase.callback.EventTrackCallback;
import com.netease.cbgbase.callback.VersionChangeCallback;

import java.util.Map;

/**
 * The application context of the base library and the app-wide switches the app sets at start.
 */
public class AppContext {
    private static final String PREF_NAME = "cbgbase_app_context";
    private static final String KEY_VERSION_CODE = "last_version_code";

    private static Context sContext;
    private static boolean sMainProcess;
    private static boolean sStrictMode;
    private static boolean sHttpDebug;
    private static EventTrackCallback sEventTrackCallback;

    public static void init(Context context) {
        sContext = context instanceof Application ? context : context.getApplicationContext();
        if (sStrictMode) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context getInstance() {
        return sContext;
    }

    public static Context get() {
        return sContext;
    }

    public static void setMainProcess(boolean mainProcess) {
        sMainProcess = mainProcess;
    }

    public static boolean isMainProcess() {
        return sMainProcess;
    }

    public static void setStrictMode(boolean strictMode) {
        sStrictMode = strictMode;
    }

    public static void setHttpDebug(boolean httpDebug) {
        sHttpDebug = httpDebug;
    }

    public static boolean isHttpDebug() {
        return sHttpDebug;
    }

    /**
     * Compares this start's version code with the one saved on the last start and tells the callback
     * when they differ (not on the very first start).
     */
    public static void setVersionChangeCallback(VersionChangeCallback callback) {
        if (sContext == null || callback == null) {
            return;
        }
        int current;
        try {
            current = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return;
        }
        SharedPreferences sp = sContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        int last = sp.getInt(KEY_VERSION_CODE, -1);
        sp.edit().putInt(KEY_VERSION_CODE, current).apply();
        if (last != -1 && last != current) {
            callback.onVersionChanged(last, current);
        }
    }

    public static void setEventTrackCallback(EventTrackCallback callback) {
        sEventTrackCallback = callback;
    }

    public static void trackEvent(String eventName, Map<String, String> params) {
        EventTrackCallback callback = sEventTrackCallback;
        if (callback != null) {
            callback.onEvent(eventName, params);
        }
    }
}
