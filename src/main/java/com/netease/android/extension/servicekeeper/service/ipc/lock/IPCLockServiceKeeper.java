/*
 * Routes lock calls to the IIPCLockService registered under an IPCLockServiceUniqueId, using the
 * lookups inherited from AbstractIPCServiceKeeper. The plain methods throw
 * SDKServiceNotFoundException when no service is registered for the id, and the OrIgnore variants
 * return silently. tryLock also passes on SDKIPCServerNotConnectedException from the service.
 */
package com.netease.android.extension.servicekeeper.service.ipc.lock;

import androidx.annotation.NonNull;

import com.netease.android.extension.func.NFuncB;
import com.netease.android.extension.servicekeeper.error.SDKServiceNotFoundException;
import com.netease.android.extension.servicekeeper.service.ipc.base.AbstractIPCServiceKeeper;
import com.netease.android.extension.servicekeeper.service.ipc.client.IIPCClientBinder;
import com.netease.android.extension.servicekeeper.service.ipc.error.SDKIPCServerNotConnectedException;
import com.netease.android.extension.util.ELog;

public class IPCLockServiceKeeper extends AbstractIPCServiceKeeper<IPCLockServiceUniqueId, IIPCLockService> implements IIPCLockServiceKeeper {

    private static final String TAG = "IPCLockServiceKeeper";

    public IPCLockServiceKeeper(@NonNull IIPCClientBinder ipcClientBinder) {
        super(ipcClientBinder);
    }

    @Override
    public void tryLock(@NonNull IPCLockServiceUniqueId id, @NonNull String key, int ttl, @NonNull NFuncB callBack) throws SDKServiceNotFoundException, SDKIPCServerNotConnectedException {
        IIPCLockService iipcLockService = getServiceOrThrow(id, "send");
        iipcLockService.tryLock(key, ttl, callBack);
    }

    @Override
    public void tryLockOrIgnore(@NonNull IPCLockServiceUniqueId id, @NonNull String key, int ttl, @NonNull NFuncB callBack) {
        IIPCLockService iipcLockService = getServiceOrNull(id);
        // When no service is registered, callBack is never invoked, so a caller waiting on it gets
        // no answer.
        if (iipcLockService == null) {
            return;
        }
        // A disconnected server is only logged here. The service throws before touching callBack,
        // so in that case too the callback never runs.
        try {
            iipcLockService.tryLock(key, ttl, callBack);
        } catch (SDKIPCServerNotConnectedException e) {
            ELog.e("[" + TAG + "]tryLockOrFalse error: ", e);
        }
    }

    @Override
    public void release(@NonNull IPCLockServiceUniqueId id, @NonNull String key, @NonNull NFuncB callBack) throws SDKServiceNotFoundException {
        IIPCLockService iipcLockService = getServiceOrThrow(id, "send");
        iipcLockService.release(key, callBack);
    }

    @Override
    public void releaseOrIgnore(@NonNull IPCLockServiceUniqueId id, @NonNull String key, @NonNull NFuncB callBack) {
        IIPCLockService iipcLockService = getServiceOrNull(id);
        if (iipcLockService == null) {
            return;
        }
        // No try is needed, because release reports a missing server through callBack rather than
        // throwing.
        iipcLockService.release(key, callBack);
    }
}
