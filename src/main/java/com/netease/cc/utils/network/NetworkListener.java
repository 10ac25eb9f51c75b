package com.netease.cc.utils.network;

/**
 * The same callback as NetworkChangeListener, under the name some controllers use.
 */
public interface NetworkListener<T> extends NetworkChangeListener<T> {
}
