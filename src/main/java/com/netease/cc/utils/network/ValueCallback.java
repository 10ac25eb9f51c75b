/*
 * Single-method callback that receives one value of type T.
 */
package com.netease.cc.utils.network;

public interface ValueCallback<T> {
    void accept(T value);
}
