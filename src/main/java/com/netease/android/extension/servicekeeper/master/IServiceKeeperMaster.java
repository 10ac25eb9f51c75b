package com.netease.android.extension.servicekeeper.master;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.controller.IServiceKeeperController;
import com.netease.android.extension.servicekeeper.error.SDKServiceAlreadyRegisteredException;
import com.netease.android.extension.servicekeeper.id.IServiceUniqueId;
import com.netease.android.extension.servicekeeper.service.IServiceTick;

/**
 * Routes each service unique id to a controller by its expected scope, and keeps the links to the
 * local controller and the parent master that that routing reads.
 */
public interface IServiceKeeperMaster extends IServiceKeeperController {

    /**
     * Get target SKC. The delivery target of {@link IServiceUniqueId} is determined
     * according to the {@link com.netease.android.extension.servicekeeper.id.ServiceUniqueIdScope} value of
     * in {@link IServiceUniqueId#getExpectServiceUniqueIdScope()}.
     *
     * @param serviceUniqueId to get target skc.
     * @return <p>the target skc, if there is no valid skc to return or use, should throw an exception.
     * Absolutely can return not null value.
     * @throws SDKRuntimeException throw when unable to obtain a non-null and effective skc
     */
    @NonNull
    IServiceKeeperController getTargetSKC(@NonNull IServiceUniqueId serviceUniqueId);

    /**
     * Unlike the local controller, this one is declared non-null, so scope ROOT always has
     * somewhere to go.
     */
    @NonNull
    IServiceKeeperController getRootSKC();

    @Nullable
    IServiceKeeperController getLocalSKC();

    /**
     * A null local controller is allowed here, but LOCAL routing then throws at lookup time.
     */
    void setLocalSKC(@Nullable IServiceKeeperController sk);

    @Nullable
    IServiceKeeperMaster getParentSKM();

    /**
     * The parent link is optional; with no parent, PARENT-scoped ids fall back to local in the
     * scope-preferred master.
     */
    void setParentSKM(@Nullable IServiceKeeperMaster skm);

    /**
     * register a tick
     *
     * @param serviceTick to register
     * @param <ServiceTick> type of service tick
     * @return the result of the registration, or null if the registration was ignored
     * @throws SDKServiceAlreadyRegisteredException if the service is already registered
     */
    @Nullable
    <ServiceTick extends IServiceTick> ServiceTick register(@NonNull ServiceTick serviceTick) throws SDKServiceAlreadyRegisteredException;

    /**
     * Returns a plain yes or no for the given unique id instead of throwing.
     */
    boolean grabRegisterService(@NonNull IServiceUniqueId serviceUniqueId);
}
