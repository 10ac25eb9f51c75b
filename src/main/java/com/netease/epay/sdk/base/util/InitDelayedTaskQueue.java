package com.netease.epay.sdk.base.util;

import android.os.Handler;
import android.os.Looper;

/** Work that must wait for the SDK's start-up to finish: run 3 s later in the background. */
public class InitDelayedTaskQueue {
    private static final long DELAY_MS = 3000;
    private static final InitDelayedTaskQueue INSTANCE = new InitDelayedTaskQueue();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static InitDelayedTaskQueue get() {
        return INSTANCE;
    }

    public void addTask(Runnable task) {
        handler.postDelayed(() -> BackgroundDispatcher.getInstance().execute(task), DELAY_MS);
    }
}
