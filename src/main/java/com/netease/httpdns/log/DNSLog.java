/*
 * Forwards messages to Android's log under the tag "HttpDns" at info, error, debug or verbose
 * level, but only while a static debug flag, off by default and switched through setDEBUG, is on.
 */
package com.netease.httpdns.log;

import android.util.Log;

public class DNSLog {

    private static final String TAG = "HttpDns";
    private static boolean DEBUG = false;

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static void i(String content) {
        if (DEBUG) {
            Log.i(TAG, content);
        }
    }

    public static void e(String content) {
        if (DEBUG) {
            Log.e(TAG, content);
        }
    }

    public static void d(String content) {
        if (DEBUG) {
            Log.d(TAG, content);
        }
    }

    public static void v(String content) {
        if (DEBUG) {
            Log.v(TAG, content);
        }
    }
}
