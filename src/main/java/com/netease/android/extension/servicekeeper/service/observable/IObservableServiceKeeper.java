package com.netease.android.extension.servicekeeper.service.observable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.error.SDKServiceKeeperException;
import com.netease.android.extension.servicekeeper.keeper.IServiceKeeper;

/**
 * Keeper for observable services: looks a service up by its uniqueId, then forwards send to it,
 * either throwing or returning false when no service is found.
 */
public interface IObservableServiceKeeper extends IObservableServiceKeeperExport, IServiceKeeper<ObservableServiceUniqueId, IObservableService> {

    /**
     * 向订阅者发送数据
     *
     * @param uniqueId ObservableService对应的uniqueId
     * @param emit 数据
     *
     * @return 是否发送成功
     */
    <Emit> boolean send(@NonNull ObservableServiceUniqueId<Emit> uniqueId, @Nullable Emit emit) throws SDKServiceKeeperException;


    /**
     * 向订阅者发送数据, 不会抛出异常: 若服务未找到或者其他, 则返回false 且忽略之.
     *
     * @param uniqueId ObservableService对应的uniqueId
     * @param emit 数据
     *
     * @return 是否发送成功
     */
    <Emit> boolean sendOrIgnore(@NonNull ObservableServiceUniqueId<Emit> uniqueId, @Nullable Emit emit);
}
