package com.netease.cc.common.log;

/**
 * A logger bound to one tag: each line goes to {@link CLog} under that tag.
 */
public class CLogger {
    private final String tag;

    public CLogger(String tag) {
        this.tag = tag;
    }

    public void i(String msg, Object... args) {
        CLog.i(tag, msg, args);
    }

    public void w(String msg, Object... args) {
        CLog.w(tag, msg, args);
    }
}
