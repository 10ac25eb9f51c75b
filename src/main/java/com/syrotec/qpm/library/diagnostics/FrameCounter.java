package com.syrotec.qpm.library.diagnostics;

import android.view.Choreographer;

/**
 * Counts the frames drawn each second; getCurrentFrameRate is the count of the last full second.
 */
public class FrameCounter implements Choreographer.FrameCallback {
    private static final long SECOND_NANOS = 1_000_000_000L;

    private long windowStartNanos = 0L;
    private int framesInWindow = 0;
    private volatile int currentFrameRate = 0;

    @Override
    public void doFrame(long frameTimeNanos) {
        if (windowStartNanos == 0L) {
            windowStartNanos = frameTimeNanos;
        }
        framesInWindow++;
        long elapsed = frameTimeNanos - windowStartNanos;
        if (elapsed >= SECOND_NANOS) {
            currentFrameRate = (int) Math.round(framesInWindow * (double) SECOND_NANOS / elapsed);
            framesInWindow = 0;
            windowStartNanos = frameTimeNanos;
        }
        // keep counting: each frame asks for the next one
        Choreographer.getInstance().postFrameCallback(this);
    }

    public int getCurrentFrameRate() {
        return currentFrameRate;
    }
}
