package com.netease.npnssdk.util;

import android.util.Log;

/**
 * Log tags and output of the NPNS push SDK; verbose lines only when debug is on.
 */
public class LogUtil {
    private static final String PREFIX = "NPNS_";
    private static volatile boolean sDebug = false;

    public static String getTag(Class<?> cls) {
        return PREFIX + cls.getSimpleName();
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
