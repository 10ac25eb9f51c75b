package com.netease.cbgbase.common;

import com.netease.cbgbase.util.IntervalTimer;

/**
 * A throttle window named by its key: expired at first (unless told otherwise), then again each
 * time the given seconds have passed since the last touch().
 */
public class TimeInterval extends IntervalTimer {

    public TimeInterval(String key, float seconds) {
        this(key, seconds, true);
    }

    public TimeInterval(String key, int seconds, boolean startExpired) {
        this(key, (float) seconds, startExpired);
    }

    public TimeInterval(String key, float seconds, boolean startExpired) {
        super(key, seconds, startExpired);
    }

    /** Starts a new window from now. */
    public void touch() {
        restart();
    }
}
