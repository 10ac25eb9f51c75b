package com.netease.android.extension.servicekeeper.service.observable.subscriber;

/**
 * Receives each value an ObservableService emits while subscribed.
 */
public interface ServiceSubscriber<Emit> {

    void onReceive(Emit emit);
}
