package com.netease.android.extension.log;

import android.util.Log;

import com.netease.android.extension.util.ELog;

/**
 * 参考android.util.Log的写法 ，write logs
 */
public class NLogger {
    /**
     * Used to identify the source of when you log.
     */
    private String defaultTag;
    /**
     * Only this flag is reported by showLog; the tag-based methods below log whatever its value.
     */
    private boolean isDebug = false;

    /**
     * Send an error log message use default tag.
     */
    public int e(String msg) {
        // The default tag is the class simple name unless given in the constructor or
        // setDefaultTag; a null tag from the constructor is passed on unchanged.
        return Log.e(defaultTag, msg);
    }

    public NLogger() {
        defaultTag = NLogger.class.getSimpleName();
    }

    public NLogger(String defaultTag) {
        this.defaultTag = defaultTag;
    }

    /**
     * Send an info log message use default tag.
     */
    public int i(String msg) {
        return Log.i(defaultTag, msg);
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
        // Turning debug on also enables the shared ELog output, but turning it off leaves ELog as
        // it was, so ELog debug can only be switched on from here.
        if (isDebug) {
            ELog.setDebug(isDebug);
        }
    }

    public void setDefaultTag(String defaultTag) {
        this.defaultTag = defaultTag;
    }

    /**
     * Send an warning log message use default tag.
     */
    public int w(String msg) {
        return Log.w(defaultTag, msg);
    }

    /**
     * Callers check this before building costly messages; it mirrors setDebug and starts false.
     */
    public boolean showLog() {
        return isDebug;
    }

    /**
     * Send an error log message use default tag, with exception.
     *
     */
    public int e(String msg, Throwable tr) {
        return Log.e(defaultTag, msg, tr);
    }

    /**
     * Send an info log message.
     *
     * @param tag Used to identify the source of when you log.
     * @param msg The message you would like logged.
     */
    public int i(String tag, String msg) {
        return Log.i(tag, msg);
    }

    /**
     * Send an warn log message.
     *
     * @param tag Used to identify the source of when you log.
     * @param msg The message you would like logged.
     */
    public int w(String tag, String msg) {
        return Log.w(tag, msg);
    }

    /**
     * Send an error log message, with exception.
     *
     * @param tag Used to identify the source of when you log.
     * @param msg The message you would like logged.
     * @param tr  An exception to log.
     */
    public int e(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }

    /**
     * Send an warning log message use default tag, with exception.
     *
     */
    public int w(String msg, Throwable tr) {
        return Log.w(defaultTag, msg, tr);
    }
}
