package com.netease.android.extension.lock.process;

import java.io.IOException;

/**
 * A lock held across processes of the app.
 */
public interface IProcessLock {

    /** Takes the lock if it is free; false when another process holds it. */
    boolean tryLock() throws IOException;

    /** Waits until the lock is taken. */
    boolean spinLock() throws IOException;

    /** Waits at most millis for the lock. */
    boolean spinLock(int millis) throws IOException;

    boolean release();

    /** Takes the lock if it is free and lets it go by itself after millis. */
    boolean tryLockAutoRelease(int millis) throws IOException;
}
