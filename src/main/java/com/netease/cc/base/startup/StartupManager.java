package com.netease.cc.base.startup;

import android.os.SystemClock;

/**
 * Times the SDK's start: start() marks the beginning, getElapsed() gives the milliseconds since.
 */
public class StartupManager {
    private static final StartupManager instance = new StartupManager();
    private long startTime = -1L;

    public static StartupManager getInstance() {
        return instance;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    /** -1 before start(). */
    public long getElapsed() {
        return startTime < 0 ? -1L : SystemClock.elapsedRealtime() - startTime;
    }
}
