package com.netease.android.extension.servicekeeper.service.ipc.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.error.SDKServiceNotFoundException;
import com.netease.android.extension.servicekeeper.keeper.IServiceKeeper;

/**
 * Three ways to look up a registered tick: throw when missing, null by unique id, or null by the
 * id's serial string.
 */
public interface IIPCServiceKeeper<ServiceUniqueId extends IIPCServiceUniqueId, ServiceTick extends IIPCServiceTick>
        extends IServiceKeeper<ServiceUniqueId, ServiceTick> {

    /**
     * fetch service tick
     *
     * @param serviceUniqueId to fetch.
     * @return service, throw if not found.
     * @throws SDKServiceNotFoundException throw if not found.
     */
    ServiceTick obtainService(@NonNull ServiceUniqueId serviceUniqueId) throws SDKServiceNotFoundException;

    /**
     * fetch service tick
     *
     * @param serviceUniqueId to fetch.
     * @return service, null if not found.
     */
    @Nullable
    ServiceTick obtainServiceOrNull(@NonNull ServiceUniqueId serviceUniqueId);

    /**
     * fetch service tick by its id serial
     *
     * @param serviceUniqueIdSerial to fetch.
     * @return service, null if not found.
     */
    @Nullable
    ServiceTick obtainServiceOrNull(@NonNull String serviceUniqueIdSerial);
}
