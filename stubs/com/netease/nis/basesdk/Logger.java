package com.netease.nis.basesdk;

import android.util.Log;

/**
 * Stand-in for the NetEase Yidun base SDK's logger (com.netease.nis.basesdk, not on Maven Central),
 * as the quick-login code calls it: debug and error lines in the device log under the SDK's tag.
 */
public final class Logger {
    private static final String TAG = "NISBaseSDK";

    private Logger() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, "[" + tag + "] " + msg);
    }
}
