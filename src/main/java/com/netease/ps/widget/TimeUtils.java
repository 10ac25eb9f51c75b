package com.netease.ps.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Timing helpers of the ps widgets.
 */
public class TimeUtils {

    /**
     * Starts at once: calls check() on the main thread every interval (ms) until it returns true
     * (then onDone()) or the timeout (ms) has passed (then onTimeout()). check() may change the
     * interval with setInterval.
     */
    public abstract static class RepeatTask {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final long startTime = SystemClock.elapsedRealtime();
        private final long timeout;
        private long interval;

        private final Runnable step = new Runnable() {
            @Override
            public void run() {
                if (check()) {
                    onDone();
                } else if (getElapsed() >= timeout) {
                    onTimeout();
                } else {
                    handler.postDelayed(this, interval);
                }
            }
        };

        public RepeatTask(long interval, long timeout) {
            this.interval = interval;
            this.timeout = timeout;
            handler.postDelayed(step, interval);
        }

        public abstract boolean check();

        public abstract void onDone();

        /** Called when the time ran out before check() passed; the task simply stops unless overridden. */
        public void onTimeout() {
            handler.removeCallbacks(step);
        }

        public void setInterval(long interval) {
            this.interval = Math.max(1, interval);
        }

        /** Milliseconds since the task started. */
        public int getElapsed() {
            return (int) (SystemClock.elapsedRealtime() - startTime);
        }
    }
}
