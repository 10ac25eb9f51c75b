package com.netease.epay.sdk.base.util;

import android.util.Log;

import com.netease.epay.sdk.base.core.SdkConfig;

/** The SDK's log, written only while SdkConfig.isLogEnable is set (errors always). */
public class LogUtil {
    public static final String defaultTag = "epaysdk";

    public static void v(String msg) {
        if (SdkConfig.isLogEnable) Log.v(defaultTag, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (SdkConfig.isLogEnable) Log.d(defaultTag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (SdkConfig.isLogEnable) Log.d(tag, String.valueOf(msg));
    }

    /** i(format, args) or i(tag, msg): a first text without '%' is a tag. */
    public static void i(String formatOrTag, Object... args) {
        if (!SdkConfig.isLogEnable) {
            return;
        }
        if (args.length > 0 && !formatOrTag.contains("%")) {
            Log.i(formatOrTag, String.valueOf(args[0]));
        } else {
            Log.i(defaultTag, args.length == 0 ? String.valueOf(formatOrTag) : String.format(formatOrTag, args));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable e) {
        Log.w(tag, String.valueOf(msg), e);
    }

    public static void e(String msg) {
        Log.e(defaultTag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg, Throwable e) {
        Log.e(defaultTag, String.valueOf(msg), e);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
