package com.netease.loginapi.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The SDK's debug log: a tag (a class or a text) and a printf-style message. Nothing is written
 * below the level set with setLogLevel (Log.DEBUG unless changed).
 */
public class Trace {

    private static int sLogLevel = Log.DEBUG;

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    /**
     * Debug on logs from Log.DEBUG up; debug off keeps only what is at or above offLevel.
     */
    public static void setLogLevel(boolean debug, int offLevel) {
        sLogLevel = debug ? Log.DEBUG : offLevel;
    }

    private static String tag(Object tag) {
        if (tag instanceof Class) {
            return "URS_" + ((Class<?>) tag).getSimpleName();
        }
        return "URS_" + tag;
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (Exception e) {
            return msg;
        }
    }

    public static void p(Object tag, String msg, Object... args) {
        if (sLogLevel <= Log.DEBUG) {
            Log.d(tag(tag), format(msg, args));
        }
    }

    public static void e(Object tag, String msg, Object... args) {
        if (sLogLevel <= Log.ERROR) {
            Log.e(tag(tag), format(msg, args));
        }
    }

    public static void pStack(Object tag, Throwable e) {
        if (sLogLevel <= Log.DEBUG) {
            Log.d(tag(tag), strackTrace(e));
        }
    }

    /**
     * The whole stack trace of e as text.
     */
    public static String strackTrace(Throwable e) {
        if (e == null) {
            return "null";
        }
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * The exception and the first frames of its stack, one line.
     */
    public static String simpleStackTrace(Throwable e) {
        if (e == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(e.toString());
        StackTraceElement[] trace = e.getStackTrace();
        for (int i = 0; i < trace.length && i < 5; i++) {
            sb.append(" at ").append(trace[i]);
        }
        return sb.toString();
    }
}
