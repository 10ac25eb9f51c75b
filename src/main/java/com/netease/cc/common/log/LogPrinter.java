/*
 * Contract for a log sink: print one entry at a priority, and flush.
 */
package com.netease.cc.common.log;

import androidx.annotation.Nullable;

public interface LogPrinter {

    void print(int priority, @Nullable String tag, @Nullable Throwable throwable, @Nullable String message, @Nullable Object[] stringArgs);

    void flush();

}
