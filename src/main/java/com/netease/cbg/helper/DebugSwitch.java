package com.netease.cbg.helper;

import android.util.Log;

import com.netease.cbgbase.common.LogHelper;

/**
 * Debug switch of the app, turned on and off by the hidden gesture on the about page: while on,
 * the tracker and LogHelper run in debug mode and LogHelper's logs go to logcat.
 */
public class DebugSwitch {
    public static final DebugSwitch instance = new DebugSwitch();

    public static boolean enabled;
    public static boolean logEnabled;

    public static boolean isDebug() {
        return enabled;
    }

    public void onLog(LogHelper.LogLevel level, String tag, String msg) {
        if (logEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
