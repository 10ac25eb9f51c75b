/*
 * Callback interface for connection loss and connection established events.
 */
package com.netease.ntunisdk.ingamechat.handlers;

public interface ConnectHandler {
    void onDisconnected();
    void onConnected();
}
