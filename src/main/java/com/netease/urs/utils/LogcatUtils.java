/*
 * Wraps android.util.Log so every message goes out under one fixed tag, and only while a static
 * debug flag is on; the flag is off by default and set through setDebug. Overloads taking a tag
 * put it before the message with " -- ". ih adds highlight markers. logLong prints long text in
 * pieces. The supplier overload builds its message only when logging is on.
 */
package com.netease.urs.utils;

import android.text.TextUtils;
import android.util.Log;

import com.netease.android.extension.func.NFunc0R;
import com.netease.urs.annotation.SDKExport;

@SDKExport
public class LogcatUtils {
    private static final String TAG = "URS_DAT";

    /**
     * Shared by all methods and checked first, so nothing is concatenated or built while it is
     * off.
     */
    private static boolean mDebuggable = false;

    /**
     * Not final, so any caller can change the markers that ih wraps around a message.
     */
    public static String HIGH_LIGHT_PREFIX  = "URS_HIGH_LIGHT>>>>>  ";
    public static String HIGH_LIGHT_SUFFIX = "  <<<<<URS_HIGH_LIGHT";

    /**
     * Prints at error level in pieces of 3072 characters. For a 7000-character message, characters
     * 0 to 3071 and 3072 to 6143 print first, then the last 856, each after a dashed prefix. A
     * message of 3072 characters or fewer prints once without the prefix; null or empty prints
     * nothing.
     */
    public static void logLong(String msg) {
        if (!mDebuggable || TextUtils.isEmpty(msg)) return;
        int strLength = msg.length();
        int start = 0;
        int maxLength = 3072;//每段打印的长度
        int end = maxLength;
        if (strLength <= end) {
            Log.e(TAG,  msg);
        } else {
            while (strLength > end) {
                String subStr = msg.substring(start, end);
                msg = msg.substring(end);
                Log.e(TAG, "-------------------" +  subStr);
                strLength = msg.length();
            }
            Log.e(TAG,"-------------------" + msg);
        }
    }

    public static void i(String msg) {
        if (!mDebuggable || msg == null) return;
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (!mDebuggable || msg == null) return;
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (!mDebuggable || msg == null) return;
        Log.e(TAG, msg);
    }

    public static void v(String msg) {
        if (!mDebuggable || msg == null) return;
        Log.v(TAG, msg);
    }

    public static void w(String msg) {
        if (!mDebuggable || msg == null) return;
        Log.w(TAG, msg);
    }

    /**
     * The caller's tag is handed to the two-argument i, which writes it before the wrapped
     * message.
     */
    public static void ih(String tag, String msg) {
        if (!mDebuggable || msg == null) return;
        i(tag, HIGH_LIGHT_PREFIX + msg + HIGH_LIGHT_SUFFIX);
    }

    public static void i(String tag, String msg) {
        if (!mDebuggable || msg == null) return;
        Log.i(TAG, tag + " -- " + msg);
    }

    public static void d(String tag, String msg) {
        if (!mDebuggable || msg == null) return;
        Log.d(TAG, tag + " -- " + msg);
    }

    public static void e(String tag, String msg) {
        if (!mDebuggable || msg == null) return;
        Log.e(TAG, tag + " -- " + msg);
    }

    /**
     * An exception from the getter is ignored, and a null or empty result prints nothing.
     */
    public static void d(NFunc0R<String> messageGetter) {
        if (!mDebuggable) return;
        String message = null;
        try {
            message = messageGetter.call();
        } catch (Exception ignore) {}
        if (TextUtils.isEmpty(message)) return;
        Log.d(TAG, message);
    }

    public static void setDebug(boolean debug) {
        mDebuggable = debug;
    }

    public static void w(String tag, String msg) {
        if (!mDebuggable || msg == null) return;
        Log.w(TAG, tag + " -- " + msg);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        if (!mDebuggable || msg == null) return;
        Log.w(TAG, tag + " -- " + msg, throwable);
    }

    public static void e(String msg, Throwable throwable) {
        if (!mDebuggable || msg == null) return;
        Log.e(TAG, msg, throwable);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (!mDebuggable || msg == null) return;
        Log.e(TAG, tag + " -- " + msg, throwable);
    }
}
