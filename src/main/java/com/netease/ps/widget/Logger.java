package com.netease.ps.widget;

import android.util.Log;

/**
 * The ps widgets' log: messages and caught exceptions under one tag.
 */
public class Logger {
    private static final String TAG = "NtesPs";

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(Throwable e) {
        Log.w(TAG, String.valueOf(e), e);
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logException(Throwable e) {
        Log.w(TAG, "exception", e);
    }
}
