package com.netease.android.extension.servicekeeper.id;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.keeper.IServiceKeeper;

/**
 * Service 的唯一 ID，代表当前 Service 的名称以及其 ServiceKeeper 类型
 *
 * @param <ServiceKeeper> {@link IServiceKeeper}
 */
public interface IServiceUniqueId<ServiceKeeper extends IServiceKeeper> {

    /**
     * 获取该业务 ID 的类型
     *
     * @return 业务 ID 的类型
     */
    ServiceUniqueIdType getUniqueIdType();

    /**
     * 获取预设的业务 ID 可用范围
     *
     * @return 业务 ID 可用范围
     * @see ServiceUniqueIdScope
     */
    ServiceUniqueIdScope getExpectServiceUniqueIdScope();

    /**
     * 获取当前业务 ID 的名字
     *
     * @return 业务 ID 的名字
     */
    @NonNull
    String getName();

}
