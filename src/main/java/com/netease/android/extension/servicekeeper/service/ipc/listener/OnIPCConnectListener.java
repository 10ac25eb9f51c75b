package com.netease.android.extension.servicekeeper.service.ipc.listener;

/**
 * Hears the state of a client's link to the IPC server: the service connection (connected /
 * disconnected) and the client's registration with the server (attached / detached).
 */
public interface OnIPCConnectListener {

    void onIPCConnected();

    void onIPCDisconnected();

    void onIPCAttached();

    void onIPCDetached();
}
