package com.netease.ps.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * A piece of work run later on the main thread: runAsync queues perform() behind what the main
 * thread is doing now.
 */
public abstract class Task {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract void perform();

    public void runAsync() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                perform();
            }
        });
    }
}
