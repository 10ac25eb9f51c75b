/*
 * Hands out one Handler bound to the main Looper, built on first use through LazyValue and reused
 * afterwards, and tells whether the calling thread is the main thread.
 */
package com.netease.cbgbase.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {
    private static LazyValue<Handler> mainHandler = new LazyValue<Handler>() {
        @Override
        protected Handler init() {
            return createHandler();
        }
        protected Handler createHandler() {
            return new Handler(Looper.getMainLooper());
        }
    };

    public static Handler getMainHandler() {
        return mainHandler.get();
    }

    /** Same as getMainHandler. */
    public static Handler getHandler() {
        return mainHandler.get();
    }

    public static boolean isMainThread() {
        // A thread without a Looper gets null from myLooper, so it counts as not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
