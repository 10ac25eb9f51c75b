/*
 * Static logging helpers that write to Android's Log under one fixed tag. Error messages get the
 * caller's file name and line number prefixed. Debug messages appear only after both enableDebug()
 * and enableVerbose() have been called, and neither flag can be switched off again.
 */
package com.netease.epay.brick.guard;

import android.util.Log;

public class EpayLog {
    private static String tag = "epaySdk";
    private static boolean debugEnabled = false;
    private static boolean verboseEnabled = false;

    public static void enableVerbose() {
        verboseEnabled = true;
    }

    public static void logError(String msg) {
        msg = withCallerLocation(msg);
        Log.e(tag, msg);
    }

    public static void logError(String msg, Throwable e) {
        msg = withCallerLocation(msg);
        Log.e(tag, msg, e);
    }

    public static void enableDebug() {
        debugEnabled = true;
    }

    public static void logDebug(String msg) {
        if (debugEnabled && verboseEnabled) {
            Log.d(tag, msg);
        }
    }

    private static String withCallerLocation(String msg) {
        StackTraceElement stack = null;
        StackTraceElement[] stackA = Thread.currentThread().getStackTrace();
        boolean prevWasMe = false;
        for (StackTraceElement e : stackA) {
            boolean currIsMe = e.getClassName().equals(EpayLog.class.getName());
            if (prevWasMe && !currIsMe) {
                stack = e;
                break;
            }

            prevWasMe = currIsMe;
        }

        return "(" + stack.getFileName() + ":" + stack.getLineNumber() + "):" + msg;
    }
}
