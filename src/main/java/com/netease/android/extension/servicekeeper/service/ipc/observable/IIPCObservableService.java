/*
 * Declares an observable cross-process channel whose messages are Parcelable values of type Emit.
 * Sending and local dispatch come from IIPCMessageServiceTick, and this interface adds registering
 * and removing subscribers, each returning a boolean result.
 */
package com.netease.android.extension.servicekeeper.service.ipc.observable;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.service.ipc.base.message.IIPCMessageServiceTick;
import com.netease.android.extension.servicekeeper.service.ipc.observable.subscriber.IPCServiceSubscriber;

public interface IIPCObservableService<Emit extends Parcelable, Subscriber extends IPCServiceSubscriber<Emit>>
        extends IIPCMessageServiceTick<Emit, IPCObservableServiceUniqueId<Emit>> {

    /**
     * 订阅
     * @param subscriber
     * @return
     */
    boolean subscribe(@NonNull final Subscriber subscriber);

    /**
     * 退订
     * @param subscriber
     * @return
     */
    boolean unsubscribe(@NonNull final Subscriber subscriber);

}
