/*
 * Adds time-based expiry to the cached item: each update sets expiredMillis to the current time
 * plus intervalMillis, a clear sets it to 0, and isExpired compares the clock against it, while
 * NEVER_EXPIRED turns all three into no-ops.
 */
package com.netease.android.extension.cache.memory;

import com.netease.android.extension.func.NFunc0R;

/**
 * 支持自动过期机制的MemoryCacheItem。<br>
 */
public class SampleMemoryCacheItem<T> extends AbstractMemoryCacheItem<T> {

    private int intervalMillis;

    private long expiredMillis;

    public static final int NEVER_EXPIRED = -1;

    public SampleMemoryCacheItem(NFunc0R<T> calcTargetFunc) {
        super(calcTargetFunc);

        init(NEVER_EXPIRED);
    }

    /**
     * @param intervalMillis 1、NEVER_EXPIRED 表示不会自动过期;2、正数代表超过这个毫秒数后过期。
     * @param calcTargetFunc 计算函数
     */
    public SampleMemoryCacheItem(int intervalMillis, NFunc0R<T> calcTargetFunc) {
        super(calcTargetFunc);

        init(intervalMillis);
    }

    public SampleMemoryCacheItem(int intervalMillis, boolean isSync, NFunc0R<T> calcTargetFunc) {
        super(isSync, calcTargetFunc);

        init(intervalMillis);
    }

    private void init(int intervalMillis) {
        // Starts at -1, so an item with an interval reads as expired until its first update.
        expiredMillis = -1;
        this.intervalMillis = 5000;

        this.intervalMillis = intervalMillis;
    }

    //-------------------

    public long getExpiredMillis() {
        return expiredMillis;
    }

    public int getIntervalMillis() {
        return intervalMillis;
    }

    @Override
    public boolean isExpired() {
        if (intervalMillis == NEVER_EXPIRED) {
            return false;
        }

        // Example: with intervalMillis 5000 and an update at time 1000, expiredMillis is 6000; a
        // get at 6000 keeps the cached value and one at 6001 recomputes it.
        return System.currentTimeMillis() > expiredMillis;
    }

    @Override
    protected void onClear() {
        if (intervalMillis == NEVER_EXPIRED) {
            return;
        }

        // Zero lies before any current time, so the next check reports expired.
        expiredMillis = 0;
    }

    @Override
    protected void onUpdate() {
        if (intervalMillis == NEVER_EXPIRED) {
            return;
        }

        expiredMillis = System.currentTimeMillis() + intervalMillis;
    }
}
