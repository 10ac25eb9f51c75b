/*
 * Remembers when a key was last touched and reports expiry once more than the given number of
 * seconds has passed. In persistent mode the time is read from and written to a LongPreference
 * under that key. touch() restarts the period and reset() stores 0.
 */
package com.netease.cbgbase.common;

import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.setting.item.LongPreference;

/**
 * 返回指定key的持久化计时器，超长指定时长返回expired
 * 通过touch方法更新计时器
 */
public class ExpiryTimer {
    private LongPreference store;
    private float durationSeconds;
    private boolean persistent;
    private long lastTimeMillis;

    /**
     * 设置过期计时器
     *
     * @param key             用于持久化
     * @param durationSeconds 过期时间
     */
    public ExpiryTimer(String key, float durationSeconds) {
        this(key, durationSeconds, true);
    }

    /**
     * 设置过期计时器
     *
     * @param key             用于持久化
     * @param durationSeconds 过期时间
     * @param persistent      是否持久化
     */
    public ExpiryTimer(String key, float durationSeconds, boolean persistent) {
        this.durationSeconds = durationSeconds;
        this.persistent = persistent;
        // The preference, with a default of 0, is created even when the timer is not persistent,
        // but in that case it is neither read nor written.
        store = new LongPreference(key, AppContext.getContext(), 0L);
        if (this.persistent) {
            lastTimeMillis = store.get();
        } else {
            lastTimeMillis = 0L;
        }
    }

    public boolean isExpired() {
        // Uses the absolute difference, so a stored time in the future also counts. With 60
        // seconds the limit is 60000 ms, and a time of 0 counts as expired at once.
        return Math.abs(lastTimeMillis - System.currentTimeMillis()) > durationSeconds * 1000;
    }

    public void touch() {
        setLastTimeMillis(System.currentTimeMillis());
    }

    public void reset() {
        setLastTimeMillis(0);
    }

    public void setLastTimeMillis(long lastTimeMillis) {
        this.lastTimeMillis = lastTimeMillis;
        if (persistent) {
            store.set(lastTimeMillis);
        }
    }

}
