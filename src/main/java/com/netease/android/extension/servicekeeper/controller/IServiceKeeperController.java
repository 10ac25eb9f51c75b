package com.netease.android.extension.servicekeeper.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.SKLifecycle;
import com.netease.android.extension.servicekeeper.error.SDKServiceAlreadyRegisteredException;
import com.netease.android.extension.servicekeeper.id.IServiceUniqueId;
import com.netease.android.extension.servicekeeper.id.ServiceUniqueIdType;
import com.netease.android.extension.servicekeeper.keeper.IServiceKeeper;
import com.netease.android.extension.servicekeeper.service.IServiceTick;
import com.netease.android.extension.servicekeeper.service.ipc.lock.IIPCLockServiceKeeperExport;
import com.netease.android.extension.servicekeeper.service.ipc.observable.IIPCObservableServiceKeeperExport;
import com.netease.android.extension.servicekeeper.service.ipc.tx.SKCSerial;
import com.netease.android.extension.servicekeeper.service.observable.IObservableServiceKeeperExport;
import com.netease.android.extension.servicekeeper.service.proxy.IProxyServiceKeeperExport;

/**
 * Controller that joins the lifecycle, proxy, observable, IPC observable and IPC lock keeper
 * exports behind one registry of services keyed by unique ID.
 */
public interface IServiceKeeperController extends
        SKLifecycle,
        IProxyServiceKeeperExport,
        IObservableServiceKeeperExport,
        IIPCObservableServiceKeeperExport,
        IIPCLockServiceKeeperExport {
    /**
     * Get SKController instance serial number.
     *
     * @return SKController instance serial number.
     */
    @NonNull
    SKCSerial getSKCSerial();

    /**
     * Get the ServiceKeeper instance corresponding to the ServiceUniqueId instance.
     *
     * @param serviceUniqueId unique ID for service.
     * @return serviceKeeper instance object.
     */
    @NonNull
    <ServiceKeeper extends IServiceKeeper> ServiceKeeper getServiceKeeper(
            @NonNull IServiceUniqueId<ServiceKeeper> serviceUniqueId);

    /**
     * Get the ServiceKeeper instance corresponding to the ServiceUniqueIdType.
     *
     * @param uniqueIdType unique ID type for service.
     * @return serviceKeeper instance object.
     */
    @NonNull
    <ServiceKeeper extends IServiceKeeper> ServiceKeeper getServiceKeeper(
            @NonNull ServiceUniqueIdType uniqueIdType);

    /**
     * Get the ServiceKeeper instance corresponding to the ServiceUniqueId instance, return null if not exists.
     *
     * @param serviceUniqueId unique ID for service.
     * @return serviceKeeper instance object or null if not exists.
     */
    @Nullable
    <ServiceKeeper extends IServiceKeeper> ServiceKeeper getServiceKeeperOrNull(
            @NonNull IServiceUniqueId<ServiceKeeper> serviceUniqueId);

    /**
     * Get the ServiceKeeper instance corresponding to the ServiceUniqueIdType, return null if not exists.
     *
     * @param uniqueIdType unique ID type for service.
     * @return serviceKeeper instance object or null if not exists.
     */
    @Nullable
    <ServiceKeeper extends IServiceKeeper> ServiceKeeper getServiceKeeperOrNull(
            @NonNull ServiceUniqueIdType uniqueIdType);

    /**
     * Check whether the service has been registered.
     *
     * @param serviceUniqueId unique ID for service.
     * @return true indicates the service has been registered, false indicates not.
     */
    boolean isServiceExist(@NonNull IServiceUniqueId serviceUniqueId);

    /**
     * Obtain IServiceTick object by serviceUniqueId, returns null if not registered.
     *
     * @param serviceUniqueId unique ID for service.
     * @return IServiceTick object to operate a service, null if not registered.
     */
    @Nullable
    IServiceTick obtainServiceOrNull(@NonNull IServiceUniqueId serviceUniqueId);

    /**
     * Operating service registration.
     *
     * @param serviceTick IServiceTick object to operate a service.
     * @param <ServiceTick> IServiceTick inheritor.
     * @return the registered IServiceTick object.
     * @throws SDKServiceAlreadyRegisteredException The service is already registered.
     */
    <ServiceTick extends IServiceTick> ServiceTick register(@NonNull ServiceTick serviceTick) throws SDKServiceAlreadyRegisteredException;

    /**
     * Operating service unregister by its unique ID.
     * <p>
     * Prefer {@link #unregister(IServiceTick)}.
     *
     * @param serviceUniqueId unique ID for service.
     * @return the unregistered IServiceTick object.
     */
    @Deprecated
    IServiceTick unregister(@NonNull IServiceUniqueId serviceUniqueId);

    /**
     * Operating service unregister.
     *
     * @param serviceTick IServiceTick object to operate a service.
     * @param <ServiceTick> IServiceTick inheritor.
     * @return an IServiceTick object.
     */
    <ServiceTick extends IServiceTick> ServiceTick unregister(@NonNull ServiceTick serviceTick);

    @Override
    void destroy();

    @Override
    void initialize();
}
