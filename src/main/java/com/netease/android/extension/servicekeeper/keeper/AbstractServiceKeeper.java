/*
 * Holds registered service ticks in a concurrent map keyed by unique ID and implements register,
 * unregister and lookup on it for concrete keepers to extend. Lookups by ID all go through
 * getServiceOrNullInternal, a plain map get that relies on the ID's equals and hashCode. Lookups
 * by name scan every entry and compare getName(). register and unregister call the tick's
 * onRegister or onUnregister only when the map actually changed, while destroy empties the map
 * without calling either hook.
 */
package com.netease.android.extension.servicekeeper.keeper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.ext.ObjectExt;
import com.netease.android.extension.servicekeeper.controller.IServiceKeeperController;
import com.netease.android.extension.servicekeeper.error.SDKServiceAlreadyRegisteredException;
import com.netease.android.extension.servicekeeper.error.SDKServiceNotFoundException;
import com.netease.android.extension.servicekeeper.id.IServiceUniqueId;
import com.netease.android.extension.servicekeeper.service.IServiceTick;
import com.netease.android.extension.util.ELog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基础的 {@link IServiceKeeper} 实现类
 */
public abstract class AbstractServiceKeeper<ServiceUniqueId extends IServiceUniqueId, ServiceTick extends IServiceTick>
        implements IServiceKeeper<ServiceUniqueId, ServiceTick> {

    /**
     * 所有已注册的 Service，以业务 ID 为键
     */
    protected ConcurrentHashMap<ServiceUniqueId, ServiceTick> services = new ConcurrentHashMap<>();
    /**
     * Set through injectServiceKeeperController and null until that call, so subclasses that read
     * it must allow for null.
     */
    protected IServiceKeeperController serviceKeeperController;

    /**
     * 通过指定的业务 ID 查找 Service，如果未找到，则返回 null
     *
     * @param uniqueId 业务 ID
     * @return 查找到的 Service，如果未找到，则返回 null
     */
    @Nullable
    protected final ServiceTick getServiceOrNull(ServiceUniqueId uniqueId) {
        // Final, so subclasses change ID lookup by overriding getServiceOrNullInternal;
        // getServiceOrThrow routes through the same hook.
        return getServiceOrNullInternal(uniqueId);
    }

    /**
     * 通过指定的业务 ID 查找 Service，如果未找到，则抛出 {@link SDKServiceNotFoundException} 异常
     *
     * @param uniqueId   业务 ID
     * @param methodName 方法名，如果发生异常，那么用于插入异常 message 内
     * @return 查找到的 Service
     * @throws SDKServiceNotFoundException 如果找不到要找的 Service
     */
    @NonNull
    protected final ServiceTick getServiceOrThrow(ServiceUniqueId uniqueId, String methodName) throws SDKServiceNotFoundException {
        // Example: with an AbstractServiceUniqueId named "a", a keeper class Foo and methodName
        // "obtainService", the message reads "[Foo]obtainService error: can not found serviceTick
        // uniqueId UniqueId{a}!".
        ServiceTick service = getServiceOrNullInternal(uniqueId);
        if (service == null) {
            throw new SDKServiceNotFoundException("[" + getClass().getSimpleName() + "]" + methodName + " error: can not found serviceTick uniqueId " + uniqueId + "!");
        }
        return service;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ServiceTick obtainService(@NonNull ServiceUniqueId serviceUniqueId) throws SDKServiceNotFoundException {
        return getServiceOrThrow(serviceUniqueId, "obtainService");
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public ServiceTick obtainServiceOrNull(@NonNull ServiceUniqueId serviceUniqueId) {
        return getServiceOrNull(serviceUniqueId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void destroy() {
        // Only empties the map; the removed ticks get no onUnregister call, unlike a removal
        // through unregister.
        services.clear();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void injectServiceKeeperController(@NonNull IServiceKeeperController serviceKeeperController) {
        this.serviceKeeperController = serviceKeeperController;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initialize() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ServiceTick register(@NonNull ServiceTick serviceTick) throws SDKServiceAlreadyRegisteredException {
        // The tick's own ID becomes the map key; the generic cast is unchecked, so nothing is
        // verified here at run time.
        ServiceUniqueId serviceUniqueId = (ServiceUniqueId) serviceTick.getUniqueId();

        // putIfAbsent makes the check and the insert one atomic step, so when two threads register
        // equal IDs only one succeeds. With AbstractServiceUniqueId keys, equality compares class
        // and name, so two separate ID objects of one class named "x" collide.
        ServiceTick oldServiceTick = services.putIfAbsent(serviceUniqueId, serviceTick);
        // On a duplicate, the map keeps the earlier tick and the rejected tick gets no onRegister
        // call.
        if (oldServiceTick != null) {
            throw new SDKServiceAlreadyRegisteredException("[" + getClass().getSimpleName() + "]Error: Duplicate services uniqueId named " + serviceUniqueId + " to register !");
        }

        if (ELog.showLog()) {
            ELog.i("[" + getClass().getSimpleName() + "]---> register, service uniqueId: " + serviceUniqueId + ", service: " + serviceTick.getClass().getSimpleName());
        }

        // Runs after the tick is already in the map, so a concurrent lookup can return it before
        // onRegister has finished.
        serviceTick.onRegister();
        return serviceTick;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ServiceTick unregister(@NonNull ServiceTick serviceTick) {
        // Removes by the tick's ID, so a different tick instance that holds an equal ID is the one
        // removed and returned.
        ServiceUniqueId serviceUniqueId = (ServiceUniqueId) serviceTick.getUniqueId();
        return unregister(serviceUniqueId);
    }

    /**
     * 通过业务 ID 名字查找 Service，如果未找到，则返回 null
     *
     * @param serviceUniqueIdName 业务 ID 名字
     * @return 查找到的 Service，如果未找到，则返回 null
     */
    @SuppressWarnings("unchecked")
    @Nullable
    protected ServiceTick getServiceOrNull(@NonNull String serviceUniqueIdName) {
        // Scans a weakly consistent view of the map and returns the first entry whose ID name
        // matches. IDs of different classes can share a name, so in that case the tick returned
        // depends on iteration order.
        for (Map.Entry<ServiceUniqueId, ServiceTick> entry : services.entrySet()) {
            if (ObjectExt.isEquals(entry.getKey().getName(), serviceUniqueIdName)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public ServiceTick obtainServiceOrNull(@NonNull String serviceUniqueIdName) {
        return getServiceOrNull(serviceUniqueIdName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ServiceTick unregister(@NonNull ServiceUniqueId serviceUniqueId) {
        // remove is atomic, so when several threads unregister the same ID only one receives the
        // tick and runs onUnregister; the others get null.
        ServiceTick serviceTick = services.remove(serviceUniqueId);
        if (serviceTick != null) {
            serviceTick.onUnregister();

            if (ELog.showLog()) {
                ELog.i("[ServiceKeeper]---> unregister, service uniqueId: " + serviceUniqueId + ", service: " + serviceTick.getClass().getSimpleName());
            }
        }
        return serviceTick;
    }

    /**
     * 通过指定的业务 ID 名字查找 Service，如果未找到，则抛出 {@link SDKServiceNotFoundException} 异常
     *
     * @param serviceUniqueIdName 业务 ID 名字
     * @param methodName          方法名，如果发生异常，那么用于插入异常 message 内
     * @return 查找到的 Service
     * @throws SDKServiceNotFoundException 如果找不到要找的 Service
     */
    @NonNull
    protected ServiceTick getServiceOrThrow(@NonNull String serviceUniqueIdName, String methodName) throws SDKServiceNotFoundException {
        // Name-based counterpart of the ID overload: it uses the same null-then-throw pattern and
        // puts the name into the message.
        ServiceTick serviceTick = getServiceOrNull(serviceUniqueIdName);
        if (serviceTick == null) {
            throw new SDKServiceNotFoundException("[" + getClass().getSimpleName() + "]" + methodName + " error: can not found serviceTick uniqueIdName " + serviceUniqueIdName + "!");
        }
        return serviceTick;
    }

    /**
     * 通过指定的业务 ID 查找 Service，要注意，该方法不会因为查找到的 Service 为空而抛出异常
     *
     * @param uniqueId 要查找的业务 ID
     * @return 查找到的 Service
     */
    @SuppressWarnings("unchecked")
    @Nullable
    protected ServiceTick getServiceOrNullInternal(ServiceUniqueId uniqueId) {
        // Single override point for every ID-based lookup, including obtainService and
        // obtainServiceOrNull. ConcurrentHashMap.get throws NullPointerException when the ID is
        // null.
        return services.get(uniqueId);
    }
}
