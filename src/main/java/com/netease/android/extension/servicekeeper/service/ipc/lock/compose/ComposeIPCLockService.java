/*
 * Subclass of IPCLockService that adds no behaviour of its own; every lock request and release
 * goes through the inherited implementation unchanged.
 */
package com.netease.android.extension.servicekeeper.service.ipc.lock.compose;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.service.ipc.lock.IPCLockService;
import com.netease.android.extension.servicekeeper.service.ipc.lock.IPCLockServiceUniqueId;

public class ComposeIPCLockService extends IPCLockService {

    public ComposeIPCLockService(@NonNull IPCLockServiceUniqueId id) {
        super(id);
    }

}
