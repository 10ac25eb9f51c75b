package com.netease.cbg.common;

/** Receives one result. */
public interface Callback<T> {
    void onResult(T result);
}
