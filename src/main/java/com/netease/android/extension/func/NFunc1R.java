package com.netease.android.extension.func;

/** A callback of one argument that returns a value. */
public interface NFunc1R<T, R> {
    R call(T t);
}
