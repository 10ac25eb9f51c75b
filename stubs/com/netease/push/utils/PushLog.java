// Stand-in for the NGPush SDK's log helper (com.netease.push.utils.PushLog), which can't be had:
// writes to the device log.
package com.netease.push.utils;

import android.util.Log;

public class PushLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
