package com.syrotec.qpm.library.log;

import android.util.Log;

/**
 * The QPM tool's logger: every line goes to logcat under "QPM-" plus the caller's tag. The other
 * QPM log classes (QpmLog, Logger, LogUtil) write through this one.
 */
public class QpmLogger {
    private static final String PREFIX = "QPM-";

    public static void log(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
