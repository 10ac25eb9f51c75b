/*
 * Service tick that can be handed an IPC client binder after construction, so an IPC-capable
 * service gets the binder it needs for cross-process calls.
 */
package com.netease.android.extension.servicekeeper.service.ipc.base;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.id.IServiceUniqueId;
import com.netease.android.extension.servicekeeper.service.IServiceTick;
import com.netease.android.extension.servicekeeper.service.ipc.client.IIPCClientBinder;

public interface IIPCServiceTick<ServiceUniqueId extends IServiceUniqueId> extends IServiceTick<ServiceUniqueId> {

    void injectIpcClientBinder(@NonNull IIPCClientBinder iipcClientBinder);
}
