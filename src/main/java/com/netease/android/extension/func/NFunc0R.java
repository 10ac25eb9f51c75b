package com.netease.android.extension.func;

/** A callback without argument that returns a value. */
public interface NFunc0R<R> {
    R call();
}
