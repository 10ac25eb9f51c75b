/*
 * Identifier type for lock services: a name with an optional ServiceUniqueIdScope, with storage
 * inherited from AbstractServiceUniqueId, bound by its generic argument to IPCLockServiceKeeper.
 * Its type tag IPC_LOCK_UNIQUE_ID tells it apart from other id kinds, and the no-argument
 * constructor leaves naming to the superclass.
 */
package com.netease.android.extension.servicekeeper.service.ipc.lock;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.id.AbstractServiceUniqueId;
import com.netease.android.extension.servicekeeper.id.ServiceUniqueIdScope;
import com.netease.android.extension.servicekeeper.id.ServiceUniqueIdType;
import com.netease.android.extension.servicekeeper.service.ipc.base.IIPCServiceUniqueId;

public class IPCLockServiceUniqueId extends AbstractServiceUniqueId<IPCLockServiceKeeper> implements IIPCServiceUniqueId<IPCLockServiceKeeper> {


    public IPCLockServiceUniqueId() {
        super();
    }

    public IPCLockServiceUniqueId(@NonNull String name) {
        super(name);
    }

    public IPCLockServiceUniqueId(@NonNull String name, ServiceUniqueIdScope scope) {
        super(name, scope);
    }

    @Override
    public ServiceUniqueIdType getUniqueIdType() {
        return ServiceUniqueIdType.IPC_LOCK_UNIQUE_ID;
    }

}
