package com.netease.ps.widget;

import android.util.Log;

/**
 * Where the ps widgets report exceptions they recover from: logged with their stack trace.
 */
public class ExceptionHandler {
    private static final String TAG = "NtesPs";

    public static void handle(Throwable e) {
        Log.w(TAG, "handled exception", e);
    }
}
