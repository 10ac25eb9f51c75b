/*
 * Extends the plain observable service with a binding handshake and an owning SKM. A successful
 * subscribe or unsubscribe tells the subscriber to bind or unbind this service, and when the
 * service is unregistered every current subscriber is cancelled and told whether it belongs to the
 * same local SKM as the service.
 */
package com.netease.android.extension.servicekeeper.service.observable.compose;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.master.IServiceKeeperMaster;
import com.netease.android.extension.servicekeeper.service.observable.ObservableService;
import com.netease.android.extension.servicekeeper.service.observable.ObservableServiceUniqueId;
import com.netease.android.extension.servicekeeper.service.observable.subscriber.compose.ComposeServiceSubscriber;
import com.netease.android.extension.servicekeeper.util.SKMUtil;

public class ComposeObservableService<Emit, Subscriber extends ComposeServiceSubscriber<Emit>>
        extends ObservableService<Emit, Subscriber> {

    /** 服务绑定的SK */
    @NonNull
    protected IServiceKeeperMaster serviceKeeperMaster;


    public ComposeObservableService(
            @NonNull IServiceKeeperMaster serviceKeeperMaster,
            @NonNull ObservableServiceUniqueId<Emit> id) {
        super(id);
        this.serviceKeeperMaster = serviceKeeperMaster;
    }


    @Override
    public boolean subscribe(@NonNull Subscriber subscriber) {
        boolean o = super.subscribe(subscriber);
        if (o) {
            // Only on a real insertion, so a duplicate subscribe does not rebind.
            subscriber.onBindObservableService(this);
        }
        return o;
    }


    @Override
    public boolean unsubscribe(@NonNull Subscriber subscriber) {
        boolean o = super.unsubscribe(subscriber);
        if (o) {
            subscriber.onUnbindObservableService(this);
        }
        return o;
    }


    @Override
    public void onUnregister() {
        super.onUnregister();

        // onUnregister，需要去cancel订阅者, 并告知订阅者是否属于同一个SKM
        for (Subscriber subscriber : subscribers) {
            // onCancel unsubscribes the subscriber from the very set being looped over; the
            // copy-on-write snapshot keeps the loop running over the original members.
            subscriber.onCancel(SKMUtil.isSameLocalSKC(serviceKeeperMaster, subscriber.getOwnerSKM()));
        }
    }
}
