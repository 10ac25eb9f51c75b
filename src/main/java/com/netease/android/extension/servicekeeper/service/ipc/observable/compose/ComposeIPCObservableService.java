/*
 * Observable service that keeps each subscriber's binding in step with its subscription. A
 * successful subscribe binds the subscriber to this service, and a successful unsubscribe unbinds
 * it. Unregistering cancels every subscriber still in the inherited subscribers collection. Each
 * cancelled subscriber is told whether its owner master counts as the same local one as this
 * service's master, and it uses that flag to decide whether to look for a replacement service.
 */
package com.netease.android.extension.servicekeeper.service.ipc.observable.compose;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.master.IServiceKeeperMaster;
import com.netease.android.extension.servicekeeper.service.ipc.observable.IPCObservableService;
import com.netease.android.extension.servicekeeper.service.ipc.observable.IPCObservableServiceUniqueId;
import com.netease.android.extension.servicekeeper.service.ipc.observable.subscriber.compose.ComposeIPCServiceSubscriber;
import com.netease.android.extension.servicekeeper.util.SKMUtil;

/**
 * Name: ComposeIPCObservableService
 * Desc: 为每个Subscriber提供跨进程调用的能力
 * 可实现 1对1，1对多，多对多的通信方式
 */
public class ComposeIPCObservableService<Emit extends Parcelable, Subscriber extends ComposeIPCServiceSubscriber<Emit>>
        extends IPCObservableService<Emit, Subscriber> {

    /**
     * Master compared with each subscriber's owner in onUnregister.
     */
    @NonNull
    protected IServiceKeeperMaster serviceKeeperMaster;

    public ComposeIPCObservableService(@NonNull IServiceKeeperMaster serviceKeeperMaster,
                                       @NonNull IPCObservableServiceUniqueId<Emit> uniqueId) {
        super(uniqueId);
        this.serviceKeeperMaster = serviceKeeperMaster;
    }

    @Override
    public void onUnregister() {
        super.onUnregister();
        for (Subscriber subscriber : subscribers) {
            subscriber.onCancel(SKMUtil.isSameLocalSKC(serviceKeeperMaster, subscriber.getOwnerSKM()));
        }
    }

    @Override
    public boolean subscribe(@NonNull Subscriber subscriber) {
        boolean result = super.subscribe(subscriber);
        // 只有真正订阅完成才能回调
        if (result) {
            subscriber.onBindObservableService(this);
        }
        return result;
    }

    @Override
    public boolean unsubscribe(@NonNull Subscriber subscriber) {
        boolean result = super.unsubscribe(subscriber);
        // 只有真正被取消订阅才能回调
        if (result) {
            subscriber.onUnbindObservableService(this);
        }
        return result;
    }
}
