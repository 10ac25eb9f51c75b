package com.netease.android.extension.servicekeeper.service.ipc.observable;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.error.SDKServiceNotFoundException;
import com.netease.android.extension.servicekeeper.service.ipc.base.IIPCServiceKeeper;
import com.netease.android.extension.servicekeeper.service.ipc.error.SDKIPCServerNotConnectedException;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;

/**
 * Keeper for observable services: routes each send by id to the matching registered service.
 */
public interface IIPCObservableServiceKeeper
        extends IIPCObservableServiceKeeperExport, IIPCServiceKeeper<IPCObservableServiceUniqueId, IIPCObservableService> {

    /**
     * @param id   标记
     * @param data 发送数据
     * @param <Emit>
     * @throws SDKServiceNotFoundException
     * @throws SDKIPCServerNotConnectedException
     */
    <Emit extends Parcelable> void send(@NonNull IPCObservableServiceUniqueId<Emit> id, @Nullable Emit data) throws SDKServiceNotFoundException, SDKIPCServerNotConnectedException;

    /**
     * @param id      标记
     * @param ipcPack 发送数据
     * @param <Emit>
     * @throws SDKServiceNotFoundException
     * @throws SDKIPCServerNotConnectedException
     */
    <Emit extends Parcelable> void send(@NonNull IPCObservableServiceUniqueId<Emit> id, @NonNull IPCPack<Emit> ipcPack) throws SDKServiceNotFoundException, SDKIPCServerNotConnectedException;

    /**
     * @param id   标记
     * @param data 发送数据
     * @param <Emit>
     */
    <Emit extends Parcelable> void sendOrIgnore(@NonNull IPCObservableServiceUniqueId<Emit> id, @Nullable Emit data);

    /**
     * @param id      标记
     * @param ipcPack 发送数据
     * @param <Emit>
     */
    <Emit extends Parcelable> void sendOrIgnore(@NonNull IPCObservableServiceUniqueId<Emit> id, @NonNull IPCPack<Emit> ipcPack);

}
