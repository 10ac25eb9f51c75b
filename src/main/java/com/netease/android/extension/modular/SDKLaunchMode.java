package com.netease.android.extension.modular;

/**
 * How an SDK module is started or shut down: COLD with the process (first start, full set-up),
 * HOT when the SDK is started again in a running process.
 */
public enum SDKLaunchMode {
    COLD,
    HOT;

    public boolean isCold() {
        return this == COLD;
    }
}
