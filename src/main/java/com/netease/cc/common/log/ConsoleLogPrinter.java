/*
 * Writes each message straight to logcat with the given priority and tag; the throwable and
 * arguments are not used, and flush has nothing to do.
 */
package com.netease.cc.common.log;

import androidx.annotation.Nullable;

public class ConsoleLogPrinter implements LogPrinter {

    @Override
    public void print(int priority, @Nullable String tag, @Nullable Throwable throwable, @Nullable String message, @Nullable Object[] stringArgs) {
        android.util.Log.println(priority, tag, message);
    }

    @Override
    public void flush() {
        // ignore
    }
}
