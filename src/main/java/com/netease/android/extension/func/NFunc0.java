package com.netease.android.extension.func;

/** A callback without argument or result. */
public interface NFunc0 {
    void call();
}
