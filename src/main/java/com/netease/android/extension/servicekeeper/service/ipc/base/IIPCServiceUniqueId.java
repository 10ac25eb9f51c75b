package com.netease.android.extension.servicekeeper.service.ipc.base;

import com.netease.android.extension.servicekeeper.id.IServiceUniqueId;
import com.netease.android.extension.servicekeeper.keeper.IServiceKeeper;

/**
 * The id of a service that reaches other processes through the IPC server.
 */
public interface IIPCServiceUniqueId<ServiceKeeper extends IServiceKeeper> extends IServiceUniqueId<ServiceKeeper> {
}
