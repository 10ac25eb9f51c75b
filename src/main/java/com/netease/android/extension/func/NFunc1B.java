package com.netease.android.extension.func;

/** A test of one argument. */
public interface NFunc1B<T> {
    boolean call(T t);
}
