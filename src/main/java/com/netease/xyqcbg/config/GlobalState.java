package com.netease.xyqcbg.config;

/**
 * Process-wide state of the XYQ app that is not saved: whether the cached server data is being
 * deleted (the about screen's "delete cache" runs in the background).
 */
public class GlobalState {
    private static final GlobalState instance = new GlobalState();

    private volatile boolean clearingCache;

    private GlobalState() {
    }

    public static GlobalState getInstance() {
        return instance;
    }

    public void setClearingCache(boolean clearingCache) {
        this.clearingCache = clearingCache;
    }

    public boolean isClearingCache() {
        return clearingCache;
    }
}
