/*
 * Holds a value that the subclass's init builds on the first get, under a lock on this object with
 * a second null check so that concurrent first calls build it once. release drops it so the next
 * get builds it again; a null result from init is not kept, so init runs again on the next get.
 */
package com.netease.cbgbase.util;

public abstract class LazyValue<T> {
    private T value;

    public T get() {
        if (value == null) {
            syncInit();
        }
        return value;
    }

    protected abstract T init();

    private void syncInit() {
        synchronized (this) {
            if (value == null) {
                value = init();
            }
        }
    }

    public void release() {
        value = null;
    }
}
