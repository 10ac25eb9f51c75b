package com.netease.android.extension.servicekeeper.service.ipc.observable;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.error.SDKServiceNotFoundException;
import com.netease.android.extension.servicekeeper.service.ipc.observable.subscriber.IPCServiceSubscriber;

/**
 * Subscription entry points keyed by service id.
 */
public interface IIPCObservableServiceKeeperExport {

    /**
     * 订阅
     * @param id
     * @param subscriber
     * @param <Emit>
     * @return
     */
    <Emit extends Parcelable> boolean subscribe(@NonNull IPCObservableServiceUniqueId<Emit> id, @NonNull IPCServiceSubscriber<Emit> subscriber) throws SDKServiceNotFoundException;

    /**
     * 订阅
     * @param id
     * @param subscriber
     * @param <Emit>
     * @return
     */
    <Emit extends Parcelable> boolean subscribeOrFalse(@NonNull IPCObservableServiceUniqueId<Emit> id, @NonNull IPCServiceSubscriber<Emit> subscriber);

    /**
     * 退订
     * @param id
     * @param subscriber
     * @param <Emit>
     * @return
     */
    <Emit extends Parcelable> boolean unsubscribe(@NonNull IPCObservableServiceUniqueId<Emit> id, @NonNull IPCServiceSubscriber<Emit> subscriber) throws SDKServiceNotFoundException;

    /**
     * 退订
     * @param id
     * @param subscriber
     * @param <Emit>
     * @return
     */
    <Emit extends Parcelable> boolean unsubscribeOrFalse(@NonNull IPCObservableServiceUniqueId<Emit> id, @NonNull IPCServiceSubscriber<Emit> subscriber);

}
