package com.netease.android.extension.servicekeeper.service.observable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.service.IServiceTick;
import com.netease.android.extension.servicekeeper.service.observable.subscriber.ServiceSubscriber;

/**
 * Observable Service {@link IObservableService}, 观察者模式. <br><br>
 *         1. subscribe: 订阅服务, 监听其产生的结果. <br>
 *         2. unsubscribe: 取消订阅服务. <br>
 *         3. send: 发射数据给所有订阅者. <br>
 *
 * 注: 该接口的具体实现类必须满足线程安全, 且线程安全效率必须足够高.
 */
public interface IObservableService<Emit, Subscriber extends ServiceSubscriber<Emit>> extends IServiceTick<ObservableServiceUniqueId<Emit>> {

    /**
     * @param subscriber 监听者
     *
     * @return 是否成功
     */
    boolean subscribe(@NonNull Subscriber subscriber);

    /**
     * 取消订阅
     *
     * @param subscriber 订阅者
     */
    boolean unsubscribe(@NonNull Subscriber subscriber);

    /**
     * 发送结果, 所有订阅该服务的订阅者将会收到.
     *
     * @param emit 数据
     *
     * @return 是否成功发送
     */
    boolean send(@Nullable Emit emit);
}
