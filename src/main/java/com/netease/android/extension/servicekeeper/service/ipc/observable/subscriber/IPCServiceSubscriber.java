package com.netease.android.extension.servicekeeper.service.ipc.observable.subscriber;

import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCRoute;

/**
 * Receives each value an IPCObservableService emits in any process, with the route it came by.
 */
public interface IPCServiceSubscriber<Emit> {

    void onReceive(Emit emit, IPCRoute route);
}
