/*
 * Listener that NetCore forwards connect and close events to with a status code, and received data
 * as text.
 */
package com.netease.ntunisdk.ngnetcore;

public interface NetCoreCallback {
    void onConnect(int status);
    void onRecv(String buf);
    void onClose(int status);
}
