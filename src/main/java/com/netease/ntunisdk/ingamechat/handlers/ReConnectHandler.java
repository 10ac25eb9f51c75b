/*
 * Single-method callback for reconnect events, carrying an integer reconnect type.
 */
package com.netease.ntunisdk.ingamechat.handlers;

public interface ReConnectHandler {
    void onReConnect(int type);
}
