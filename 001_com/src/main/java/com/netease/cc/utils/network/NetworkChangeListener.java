package com.netease.cc.utils.network;

public interface NetworkChangeListener<T> {
    void onNetworkChanged(T networkState);
}
