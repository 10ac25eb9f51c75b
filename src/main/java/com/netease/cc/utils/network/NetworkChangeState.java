package com.netease.cc.utils.network;

/**
 * The device's network as the room sees it.
 */
public enum NetworkChangeState {
    DISCONNECTED,
    WIFI,
    MOBILE
}
