package com.netease.android.extension.servicekeeper.keeper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.SKLifecycle;
import com.netease.android.extension.servicekeeper.controller.IServiceKeeperController;
import com.netease.android.extension.servicekeeper.error.SDKServiceAlreadyRegisteredException;
import com.netease.android.extension.servicekeeper.error.SDKServiceNotFoundException;
import com.netease.android.extension.servicekeeper.id.IServiceUniqueId;
import com.netease.android.extension.servicekeeper.service.IServiceTick;

/**
 * ServiceKeeper 是一个 Service 仓库类，它的职责是执行 Service 仓库的注册、注销和查找操作
 *
 * @param <ServiceUniqueId> {@link IServiceUniqueId}，决定 Service 的校验规则
 * @param <ServiceTick>     {@link IServiceTick}
 * @see IServiceKeeperController
 */
public interface IServiceKeeper<ServiceUniqueId extends IServiceUniqueId, ServiceTick extends IServiceTick> extends SKLifecycle {

    /**
     * 根据指定的业务 ID，查找可用的 Service，如果找不到，则抛出 {@link SDKServiceNotFoundException} 异常
     *
     * @param serviceUniqueId {@link ServiceUniqueId}
     * @return 目标 Service
     * @throws SDKServiceNotFoundException 如果找不到 Service，则抛出该异常
     */
    ServiceTick obtainService(@NonNull ServiceUniqueId serviceUniqueId) throws SDKServiceNotFoundException;

    /**
     * 根据指定的业务 ID，查找可用的 Service，如果找不到，则返回 null
     *
     * @param serviceUniqueId {@link ServiceUniqueId}
     * @return 目标 Service，如果找不到则返回 null
     */
    @Nullable
    ServiceTick obtainServiceOrNull(@NonNull ServiceUniqueId serviceUniqueId);

    /**
     * 根据指定的业务 ID 名字，查找可用的 Service，如果找不到，则返回 null
     *
     * @param serviceUniqueIdName 业务 ID 名字
     * @return 目标 Service，如果找不到则返回 null
     */
    @Nullable
    ServiceTick obtainServiceOrNull(@NonNull String serviceUniqueIdName);

    /**
     * 注册指定的 Service
     *
     * @param serviceTick {@link ServiceTick}
     * @return 被注册的目标 Service
     * @throws SDKServiceAlreadyRegisteredException 当本次注册的 Service 已经存在时
     */
    ServiceTick register(@NonNull ServiceTick serviceTick) throws SDKServiceAlreadyRegisteredException;

    /**
     * 注销指定的 Service
     *
     * @param serviceTick {@link ServiceTick}
     * @return 被注销的 Service
     */
    ServiceTick unregister(@NonNull ServiceTick serviceTick);

    /**
     * 注销指定的 Service
     *
     * @param serviceUniqueId {@link ServiceUniqueId}
     * @return 被注销的 Service
     */
    ServiceTick unregister(@NonNull ServiceUniqueId serviceUniqueId);

    /**
     * 将当前的 {@link IServiceKeeperController} 注入到当前 ServiceKeeper 中
     *
     * @param serviceKeeperController 即将注入的 {@link IServiceKeeperController}
     */
    void injectServiceKeeperController(@NonNull IServiceKeeperController serviceKeeperController);
}
