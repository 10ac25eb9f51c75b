package com.netease.android.extension.servicekeeper.service.observable;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.error.SDKServiceNotFoundException;
import com.netease.android.extension.servicekeeper.service.observable.subscriber.ServiceSubscriber;

/**
 * Subscribe and unsubscribe by uniqueId. Each operation comes in two forms: one throws
 * SDKServiceNotFoundException when no service is registered, the other returns false instead. Both
 * return the boolean result from the service itself.
 */
public interface IObservableServiceKeeperExport {

    /**
     * 订阅
     *
     * @param uniqueId ObservableService对应的uniqueId
     * @param subscriber 订阅者
     *
     * @return 是否订阅成功
     */
    <Emit> boolean subscribe(@NonNull ObservableServiceUniqueId<Emit> uniqueId, @NonNull ServiceSubscriber<Emit> subscriber) throws SDKServiceNotFoundException;


    /**
     * 订阅, 不会抛出异常: 若服务未找到或者其他, 则返回false 且忽略之.
     *
     * @param uniqueId ObservableService对应的uniqueId
     * @param subscriber 订阅者
     *
     * @return 是否订阅成功
     */
    <Emit> boolean subscribeOrFalse(@NonNull ObservableServiceUniqueId<Emit> uniqueId, @NonNull ServiceSubscriber<Emit> subscriber);


    /**
     * 取消订阅
     *
     * @param uniqueId ObservableService对应的uniqueId
     * @param subscriber 订阅者
     *
     * @return 是否取消订阅成功
     */
    <Emit> boolean unsubscribe(@NonNull ObservableServiceUniqueId<Emit> uniqueId, @NonNull ServiceSubscriber<Emit> subscriber) throws SDKServiceNotFoundException;


    /**
     * 取消订阅, 不会抛出异常: 若服务未找到或者其他, 则返回false 且忽略之.
     *
     * @param uniqueId ObservableService对应的uniqueId
     * @param subscriber 订阅者
     *
     * @return 是否取消订阅成功
     */
    <Emit> boolean unsubscribeOrFalse(@NonNull ObservableServiceUniqueId<Emit> uniqueId, @NonNull ServiceSubscriber<Emit> subscriber);
}
