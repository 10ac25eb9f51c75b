/*
 * Service keeper tied to a single IPC client binder. Initialization binds the keeper to the binder
 * after the base setup, and destruction unbinds it after the base teardown. Every tick it
 * registers is given that same binder.
 */
package com.netease.android.extension.servicekeeper.service.ipc.base;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.error.SDKServiceAlreadyRegisteredException;
import com.netease.android.extension.servicekeeper.keeper.AbstractServiceKeeper;
import com.netease.android.extension.servicekeeper.service.ipc.client.IIPCClientBinder;

public abstract class AbstractIPCServiceKeeper<ServiceUniqueId extends IIPCServiceUniqueId, ServiceTick extends IIPCServiceTick>
    extends AbstractServiceKeeper<ServiceUniqueId, ServiceTick>
    implements IIPCServiceKeeper<ServiceUniqueId, ServiceTick> {

    @NonNull
    protected IIPCClientBinder ipcClientBinder;

    public AbstractIPCServiceKeeper(@NonNull IIPCClientBinder ipcClientBinder) {
        this.ipcClientBinder = ipcClientBinder;
    }

    @Override
    public void destroy() {
        super.destroy();
        ipcClientBinder.unbindServiceKeeper(this);
    }

    @Override
    public void initialize() {
        super.initialize();
        ipcClientBinder.bindServiceKeeper(this);
    }

    @Override
    public ServiceTick register(@NonNull ServiceTick serviceTick) throws SDKServiceAlreadyRegisteredException {
        // Once the base keeper accepts the tick, the keeper's binder is injected so that an IPC
        // service can stamp its outgoing packs with the binder's serial.
        IIPCServiceTick ipcServiceTick = super.register(serviceTick);
        ipcServiceTick.injectIpcClientBinder(ipcClientBinder);
        return (ServiceTick) ipcServiceTick;
    }
}
