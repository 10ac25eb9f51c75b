package com.netease.cc.utils.network;

/**
 * Told of every network change. Older screens name the callback onNetworkStateChanged; an
 * implementor overrides one of the two names and the other one forwards to it.
 */
public interface NetworkChangeListener<T> {
    default void onNetworkChanged(T networkState) {
        onNetworkStateChanged(networkState);
    }

    default void onNetworkStateChanged(T networkState) {
        onNetworkChanged(networkState);
    }
}
