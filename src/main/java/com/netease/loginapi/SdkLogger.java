package com.netease.loginapi;

import android.util.Log;

/** The social matrix data beans' logger: one tagged line in the Android log. */
public final class SdkLogger {
    private static final String TAG = "SocialMatrix";

    private SdkLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(TAG, "[" + tag + "] " + message);
    }
}
