package com.netease.android.extension.servicekeeper.service.ipc.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.service.AbstractServiceTick;
import com.netease.android.extension.servicekeeper.service.ipc.client.IIPCClientBinder;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCRoute;

/**
 * An IPC service can build packs only after a client binder has been injected by its keeper.
 */
public abstract class AbstractIPCService<ServiceUniqueId extends IIPCServiceUniqueId>
    extends AbstractServiceTick<ServiceUniqueId>
    implements IIPCServiceTick<ServiceUniqueId> {

    @Nullable
    protected IIPCClientBinder ipcClientBinder;

    /**
     * prepare
     * <p>before packaging ipc pack</p>
     *
     * @param ipcPack <strong>
     *                WARNING: When it is not null, it may be modified internally,
     *                so please do not use the same one. When sending a different package, it is necessary to regenerate an instance.
     *                </strong>
     * @return false if the ipc is not ready. If this is false, please stop the code of assembling the ipc package.
     */
    protected boolean prepareIPCPack(@Nullable IPCPack ipcPack) {
        // Until a binder is injected, no pack can be built, and callers should stop assembling.
        if (ipcClientBinder == null) {
            return false;
        }

        // A null pack just tests readiness and reports true once a binder exists.
        if (ipcPack == null) {
            return true;
        }

        IPCRoute ipcRoute = ipcPack.getIpcRoute();

        // Only fills the sender serial when unset, so a pack reused after one send keeps its first
        // serial rather than this binder's.
        if (ipcRoute.getFromSKCSerial() == null) {
            ipcRoute.setFromSKCSerial(ipcClientBinder.getSKCSerial());
        }

        return true;
    }

    public AbstractIPCService(@NonNull ServiceUniqueId serviceUniqueId) {
        super(serviceUniqueId);
    }

    @Override
    public void injectIpcClientBinder(@NonNull IIPCClientBinder iipcClientBinder) {
        this.ipcClientBinder = iipcClientBinder;
    }


}
