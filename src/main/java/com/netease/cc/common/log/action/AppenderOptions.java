/*
 * Mutable option holder with chainable setters. create() returns a fresh instance whose fields
 * start at Java defaults: null strings and thread factory, level 0 and console output off. Each
 * setter stores its argument and returns the same object, so calls can be chained in any order.
 */
package com.netease.cc.common.log.action;

import java.util.concurrent.ThreadFactory;

/**
 * Appender 配置选项
 */

public class AppenderOptions {
    public String logDir;
    public String tag;
    public String deviceId;
    public int level;
    public boolean logToConsole;
    public ThreadFactory threadFactory;

    public static AppenderOptions create() {
        return new AppenderOptions();
    }

    /**
     * No setter validates its argument, so nulls and any int level are stored unchanged.
     */
    public AppenderOptions setLogToConsole(boolean logToConsole) {
        this.logToConsole = logToConsole;
        return this;
    }

    public AppenderOptions setLevel(int level) {
        this.level = level;
        return this;
    }

    public AppenderOptions setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /** Names the log file the appender writes. */
    public AppenderOptions setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public AppenderOptions setLogDir(String logDir) {
        this.logDir = logDir;
        return this;
    }

    public AppenderOptions setThreadFactory(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
        return this;
    }
}
