package com.netease.cbgbase.util;

import android.os.SystemClock;

/**
 * A named interval of a fixed length that runs from its (re)start. It is expired once the
 * interval has passed since the last restart, or at once after expire().
 */
public class IntervalTimer {
    private final String name;
    private final long intervalMillis;
    private long startMillis;
    private boolean expired;

    /**
     * @param seconds      length of the interval
     * @param startExpired false starts the interval now; true creates the timer already expired
     */
    public IntervalTimer(String name, float seconds, boolean startExpired) {
        this.name = name;
        this.intervalMillis = (long) (seconds * 1000);
        this.startMillis = SystemClock.elapsedRealtime();
        this.expired = startExpired;
    }

    public synchronized boolean isExpired() {
        return expired || SystemClock.elapsedRealtime() - startMillis >= intervalMillis;
    }

    /** Ends the interval now. */
    public synchronized void expire() {
        expired = true;
    }

    /** Starts the interval again from now. */
    public synchronized void restart() {
        startMillis = SystemClock.elapsedRealtime();
        expired = false;
    }

    @Override
    public String toString() {
        return name + "(" + intervalMillis + "ms" + (isExpired() ? ", expired)" : ")");
    }
}
