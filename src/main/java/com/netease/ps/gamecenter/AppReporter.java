package com.netease.ps.gamecenter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps which apps' details the user opened (the last time of each package).
 */
public class AppReporter {
    private final SharedPreferences prefs;

    public AppReporter(Context context) {
        prefs = context.getSharedPreferences("ntes_ps_gamecenter_viewed", Context.MODE_PRIVATE);
    }

    public void report(String packageName) {
        if (packageName != null) {
            prefs.edit().putLong(packageName, System.currentTimeMillis()).apply();
        }
    }

    /** When the app's details were last opened (0: never). */
    public long lastViewed(String packageName) {
        return prefs.getLong(packageName, 0);
    }
}
