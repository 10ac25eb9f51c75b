package com.netease.android.extension.func;

/** A callback told a boolean outcome. */
public interface NFuncB {
    void call(boolean result);
}
