/*
 * Contract for the client end of the IPC link: service keepers register and unregister with it,
 * and callers read the remote server handle and the SKCSerial this client uses; lifecycle comes
 * from SKLifecycle.
 */
package com.netease.android.extension.servicekeeper.service.ipc.client;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.SKLifecycle;
import com.netease.android.extension.servicekeeper.service.ipc.base.IIPCServiceKeeper;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCServer;
import com.netease.android.extension.servicekeeper.service.ipc.tx.SKCSerial;

public interface IIPCClientBinder extends SKLifecycle {

    void bindServiceKeeper(IIPCServiceKeeper serviceKeeper);

    /**
     * May return null, so callers must check before making remote calls.
     */
    @Nullable
    IPCServer getIPCServerOrNull();

    void unbindServiceKeeper(IIPCServiceKeeper serviceKeeper);

    @NonNull
    SKCSerial getSKCSerial();
}
