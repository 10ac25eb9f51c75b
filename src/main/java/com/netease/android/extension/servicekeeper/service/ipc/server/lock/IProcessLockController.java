package com.netease.android.extension.servicekeeper.service.ipc.server.lock;

import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;

/**
 * Keeps the cross-process locks in the IPC server process; each pack names the lock key and its
 * owner in its route.
 */
public interface IProcessLockController {

    boolean tryLock(IPCPack ipcPack);

    boolean release(IPCPack ipcPack);
}
