package com.netease.cbgbase.common;

/**
 * The base library's short log API: every call goes to LogHelper at the same level.
 */
public class Logger {

    public static void log(String msg) {
        LogHelper.log(msg);
    }

    public static void log(String tag, String msg) {
        LogHelper.log(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        LogHelper.verbose(tag, msg);
    }

    public static void d(String tag, String msg) {
        LogHelper.d(tag, msg);
    }

    public static void debug(String msg) {
        LogHelper.debug(msg);
    }

    public static void debug(String tag, String msg) {
        LogHelper.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogHelper.info(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogHelper.info(tag, msg);
    }

    public static void w(String msg) {
        LogHelper.warn(msg);
    }

    public static void warn(String msg) {
        LogHelper.warn(msg);
    }

    public static void warn(String tag, String msg) {
        LogHelper.warn(tag, msg);
    }

    public static void logException(Throwable e) {
        LogHelper.logException(e);
    }
}
