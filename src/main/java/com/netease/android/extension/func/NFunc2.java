package com.netease.android.extension.func;

/** A callback of two arguments without result. */
public interface NFunc2<A, B> {
    void call(A a, B b);
}
