/*
 * Turns a LogRecord into one line, "[time][level][tag][thread id][thread name] message", ending in
 * a newline. The time has millisecond precision and is always given at GMT+08.
 */
package com.netease.cc.common.log;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DefaultLogFormatter implements LogMessageFormatter {

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    DefaultLogFormatter() {
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
    }

    @VisibleForTesting
    @NonNull
    @Override
    public String format(@NonNull LogRecord record) {
        String level = LogUtils2.getLevelName(record.level);
        return String.format(Locale.CHINA, "[%s][%s][%s][%d][%s] %s\n", currentTime(), level, record.tag, record.threadId, record.threadName, record.message);
    }

    @VisibleForTesting
    public synchronized String currentTime() {
        return dateFormat.format(new Date());
    }


}
