/*
 * A compose observable service that carries no data, only a signal: its subscribers are
 * ComposeNotifyServiceSubscriber instances and emit pushes a notification to all of them.
 */
package com.netease.android.extension.servicekeeper.service.observable.compose;

import androidx.annotation.NonNull;

import com.netease.android.extension.servicekeeper.master.IServiceKeeperMaster;
import com.netease.android.extension.servicekeeper.service.observable.ObservableServiceUniqueId;
import com.netease.android.extension.servicekeeper.service.observable.subscriber.compose.ComposeNotifyServiceSubscriber;

public class ComposeNotifyObservableService extends ComposeObservableService<Void, ComposeNotifyServiceSubscriber> {

    public ComposeNotifyObservableService(@NonNull IServiceKeeperMaster serviceKeeperMaster,
                                          @NonNull ObservableServiceUniqueId<Void> id) {
        super(serviceKeeperMaster, id);
    }


    /**
     * 供使用者调用通知subscriber
     */
    @SuppressWarnings("all")
    public void emit() {
        // Void has no instances besides null, so null is the only value that can be sent.
        send(null);
    }

}
