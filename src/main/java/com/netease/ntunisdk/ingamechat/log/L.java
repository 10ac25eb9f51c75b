/*
 * Routes SDK logging to android.util.Log under a "GC#" tag prefix, gated by one static debug
 * switch set through setDebug. Tagged methods append the caller's tag to the prefix; untagged ones
 * log under the prefix alone. Variadic methods format their arguments first; plain-string methods
 * also drop null or empty messages.
 */
package com.netease.ntunisdk.ingamechat.log;

import android.text.TextUtils;
import android.util.Log;

public class L {
    private static final String LOG_TAG = "GC#";
    /**
     * Off by default, so nothing but the throwable overload of e logs until setDebug(true) is
     * called.
     */
    private static boolean isDebug = false;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String tag, String msg, Object... args) {
        if (isDebug) {
            Log.d(LOG_TAG + tag, createMsg(msg, args));
        }
    }

    public static void w(String tag, String msg, Object... args) {
        if (isDebug) {
            Log.w(LOG_TAG + tag, createMsg(msg, args));
        }
    }

    public static void e(String tag, String msg, Object... args) {
        if (isDebug) {
            Log.e(LOG_TAG + tag, createMsg(msg, args));
        }
    }

    public static void d(String tag, String msg) {
        // Null or empty messages are dropped before the debug flag is even checked.
        if(TextUtils.isEmpty(msg)){
            return;
        }
        if (isDebug) {
            Log.d(LOG_TAG + tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if(TextUtils.isEmpty(msg)){
            return;
        }
        if (isDebug) {
            Log.w(LOG_TAG + tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if(TextUtils.isEmpty(msg)){
            return;
        }
        if (isDebug) {
            Log.e(LOG_TAG + tag, msg);
        }
    }

    public static void d(String msg) {
        if(TextUtils.isEmpty(msg)){
            return;
        }
        if (isDebug) {
            Log.d(LOG_TAG, msg);
        }
    }

    public static void w(String msg) {
        if(TextUtils.isEmpty(msg)){
            return;
        }
        if (isDebug) {
            Log.w(LOG_TAG, msg);
        }
    }

    public static void e(String msg) {
        if(TextUtils.isEmpty(msg)){
            return;
        }
        if (isDebug) {
            Log.e(LOG_TAG, msg);
        }
    }

    /**
     * Ignores the debug flag, so exceptions with their stack traces are logged in every build.
     */
    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(LOG_TAG + tag, msg, throwable);
    }

    private static String createMsg(String msg, Object... args) {
        // With no args the message passes through unformatted, so a literal % is not read as a
        // specifier; ("id=%d", 5) gives "id=5".
        return args.length == 0 ? msg : String.format(msg, args);
    }
}
