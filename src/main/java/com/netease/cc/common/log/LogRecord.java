package com.netease.cc.common.log;

/**
 * One log line as handed to a LogMessageFormatter: level, tag, message and the thread that logged it.
 */
public class LogRecord {

    public final int level;
    public final String tag;
    public final String message;
    public final long threadId;
    public final String threadName;

    public LogRecord(int level, String tag, String message) {
        this.level = level;
        this.tag = tag;
        this.message = message;
        Thread current = Thread.currentThread();
        this.threadId = current.getId();
        this.threadName = current.getName();
    }
}
