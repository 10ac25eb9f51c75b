package com.netease.download.util;

import android.util.Log;

/**
 * Log wrapper of the downloader: verbose lines only while debug is on, errors always.
 */
public class LogUtil {
    private static volatile boolean sDebug = false;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void v(String tag, String msg) {
        if (sDebug) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
