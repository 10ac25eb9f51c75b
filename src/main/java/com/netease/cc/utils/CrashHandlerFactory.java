package com.netease.cc.utils;

import com.netease.cc.common.log.Log;
import com.netease.ccgroomsdk.config.AppConfig;

/**
 * Builds the live SDK's uncaught-exception handler. It marks that a crash log waits for upload and
 * when the crash happened (LogUploadUtil uploads and reports it on the next start), then hands the
 * crash on to the handler that was installed before.
 */
public class CrashHandlerFactory {

    public static Thread.UncaughtExceptionHandler create() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        return new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    Log.error("TAG_CRASH", "uncaught exception in thread " + thread.getName(), throwable, true);
                    AppConfig.setCrashLogFlag(true);
                    AppConfig.setLastCrashTime(String.valueOf(System.currentTimeMillis() / 1000));
                } finally {
                    if (previous != null) {
                        previous.uncaughtException(thread, throwable);
                    }
                }
            }
        };
    }
}
