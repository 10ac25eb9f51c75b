/*
 * Id for an IPC observable service keeper: the constructors hand the name and optional scope to
 * AbstractServiceUniqueId, and getUniqueIdType reports the IPC observable type for every instance,
 * which is what tells it apart from other id kinds.
 */
package com.netease.android.extension.servicekeeper.service.ipc.observable;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.id.AbstractServiceUniqueId;
import com.netease.android.extension.servicekeeper.id.ServiceUniqueIdScope;
import com.netease.android.extension.servicekeeper.id.ServiceUniqueIdType;
import com.netease.android.extension.servicekeeper.service.ipc.base.IIPCServiceUniqueId;

public class IPCObservableServiceUniqueId<T> extends AbstractServiceUniqueId<IIPCObservableServiceKeeper>
        implements IIPCServiceUniqueId<IIPCObservableServiceKeeper> {

    public IPCObservableServiceUniqueId() {
        super();
    }

    public IPCObservableServiceUniqueId(@NonNull String uniqueName) {
        super(uniqueName);
    }

    /**
     * The scope carries no NonNull mark and is passed on unchecked.
     */
    public IPCObservableServiceUniqueId(@NonNull String uniqueName, ServiceUniqueIdScope scope) {
        super(uniqueName, scope);
    }

    @Override
    public ServiceUniqueIdType getUniqueIdType() {
        return ServiceUniqueIdType.IPC_OBSERVABLE_SERVICE_UNIQUE_ID;
    }
}
