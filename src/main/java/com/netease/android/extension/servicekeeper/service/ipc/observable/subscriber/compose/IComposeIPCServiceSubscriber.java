/*
 * Callbacks between a compose observable service and its subscribers: bind after a successful
 * subscribe, unbind after a successful unsubscribe, and cancel on unregister, where isLocal comes
 * from comparing getOwnerSKM with the service's own master.
 */
package com.netease.android.extension.servicekeeper.service.ipc.observable.subscriber.compose;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.master.IServiceKeeperMaster;
import com.netease.android.extension.servicekeeper.service.ipc.observable.IIPCObservableService;
import com.netease.android.extension.servicekeeper.service.ipc.observable.subscriber.IPCServiceSubscriber;

public interface IComposeIPCServiceSubscriber<Emit> extends IPCServiceSubscriber<Emit> {

    void onCancel(boolean isLocal);

    @NonNull
    IServiceKeeperMaster getOwnerSKM();

    void onBindObservableService(IIPCObservableService observableService);

    void onUnbindObservableService(IIPCObservableService observableService);
}
