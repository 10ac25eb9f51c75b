/*
 * Subscriber for data-less notifications: the Void onReceive is final and simply forwards to the
 * no-argument onReceive that subclasses implement.
 */
package com.netease.android.extension.servicekeeper.service.observable.subscriber.compose;

import com.netease.android.extension.servicekeeper.master.IServiceKeeperMaster;

public abstract class ComposeNotifyServiceSubscriber extends ComposeServiceSubscriber<Void> {

    public ComposeNotifyServiceSubscriber(IServiceKeeperMaster ownerSKM) {
        super(ownerSKM);
    }


    @Override
    public final void onReceive(Void emit) {
        onReceive();
    }


    public abstract void onReceive();
}
