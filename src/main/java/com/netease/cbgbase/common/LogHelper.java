package com.netease.cbgbase.common;

import android.text.TextUtils;
import android.util.Log;

import com.netease.cbgbase.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's log: prints to logcat when debugging is on (or in a dev build), hands every line to the log
 * callback, and sends logged events through AppContext's event callback.
 */
public class LogHelper {
    public static final String DEFAULT_TAG = "cbg";

    public enum LogLevel {
        ALL(0, "all"),
        VERBOSE(1, "verbose"),
        DEBUG(2, "debug"),
        INFO(3, "info"),
        WARN(4, "warn"),
        ERROR(5, "error"),
        FATAL_EXCEPTION(6, "fatal_exception");

        private final int priority;
        private final String name;

        LogLevel(int priority, String name) {
            this.priority = priority;
            this.name = name;
        }

        public int getPriority() {
            return priority;
        }

        public String getName() {
            return name;
        }
    }

    public interface LogCallback {
        void onLog(LogLevel level, String tag, String msg);
    }

    /** Set for dev builds: logcat output stays on whatever setDebug says. */
    public static boolean sDebug;
    /** The current debug switch, under the names its readers use. */
    public static boolean isDebug;
    public static boolean debugEnabled;
    public static boolean debug;

    private static final LogHelper sInstance = new LogHelper();

    private volatile LogCallback mLogCallback;

    public static LogHelper getInstance() {
        return sInstance;
    }

    public void setLogCallback(LogCallback callback) {
        mLogCallback = callback;
    }

    public void setDebug(boolean enable) {
        isDebug = enable;
        debugEnabled = enable;
        debug = enable;
    }

    private static boolean printEnabled() {
        return sDebug || debug;
    }

    private static void print(LogLevel level, String tag, String msg, Throwable tr) {
        if (TextUtils.isEmpty(tag)) {
            tag = DEFAULT_TAG;
        }
        if (msg == null) {
            msg = "null";
        }
        if (printEnabled()) {
            int priority;
            switch (level) {
                case VERBOSE:
                    priority = Log.VERBOSE;
                    break;
                case INFO:
                    priority = Log.INFO;
                    break;
                case WARN:
                    priority = Log.WARN;
                    break;
                case ERROR:
                case FATAL_EXCEPTION:
                    priority = Log.ERROR;
                    break;
                default:
                    priority = Log.DEBUG;
            }
            Log.println(priority, tag, tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr));
        }
        LogCallback callback = sInstance.mLogCallback;
        if (callback != null) {
            callback.onLog(level, tag, tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr));
        }
    }

    public static void log(String msg) {
        print(LogLevel.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void log(String tag, String msg) {
        print(LogLevel.DEBUG, tag, msg, null);
    }

    public static void logWithTag(String tag, String msg) {
        print(LogLevel.DEBUG, tag, msg, null);
    }

    public static void verbose(String tag, String msg) {
        print(LogLevel.VERBOSE, tag, msg, null);
    }

    public static void debug(String msg) {
        print(LogLevel.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void debug(String tag, String msg) {
        print(LogLevel.DEBUG, tag, msg, null);
    }

    public static void info(String msg) {
        print(LogLevel.INFO, DEFAULT_TAG, msg, null);
    }

    public static void info(String tag, String msg) {
        print(LogLevel.INFO, tag, msg, null);
    }

    public static void warn(String msg) {
        print(LogLevel.WARN, DEFAULT_TAG, msg, null);
    }

    public static void warn(String tag, String msg) {
        print(LogLevel.WARN, tag, msg, null);
    }

    public static void logWarn(String tag, String msg) {
        print(LogLevel.WARN, tag, msg, null);
    }

    public static void error(String msg) {
        print(LogLevel.ERROR, DEFAULT_TAG, msg, null);
    }

    public static void error(String tag, String msg) {
        print(LogLevel.ERROR, tag, msg, null);
    }

    public static void logError(String msg) {
        print(LogLevel.ERROR, DEFAULT_TAG, msg, null);
    }

    public static void logError(String tag, Throwable e) {
        print(LogLevel.ERROR, tag, String.valueOf(e), e);
    }

    public static void logException(Throwable e) {
        print(LogLevel.FATAL_EXCEPTION, DEFAULT_TAG, String.valueOf(e), e);
    }

    /** Logs the event and sends it, with msg as its "msg" parameter, to the app's tracker. */
    public static void logEvent(String eventName, String msg) {
        print(LogLevel.INFO, eventName, msg, null);
        Map<String, String> params = new HashMap<>();
        params.put("msg", msg);
        AppContext.trackEvent(eventName, params);
    }

    public static void d(String msg) {
        print(LogLevel.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void d(String tag, String msg) {
        print(LogLevel.DEBUG, tag, msg, null);
    }

    /** Logs, and reports the line with its params to the app's tracker under the tag as event name. */
    public static void d(String tag, String msg, Map<String, String> params) {
        print(LogLevel.DEBUG, tag, msg + " " + params, null);
        Map<String, String> event = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        event.put("msg", msg);
        AppContext.trackEvent(tag, event);
    }

    // Kept under its short name for the kylin patches that call it; the app calls log(), which logs the same.
    public static void a(String tag, String msg) {
        print(LogLevel.DEBUG, tag, msg, null);
    }
}
