package com.netease.cc.common.log;

import androidx.annotation.NonNull;

/**
 * Turns one log record into the line a file printer writes.
 */
public interface LogMessageFormatter {

    @NonNull
    String format(@NonNull LogRecord record);
}
