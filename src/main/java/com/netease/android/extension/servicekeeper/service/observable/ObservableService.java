/*
 * Keeps the subscribers of one observable-service id and fans each sent value out to them:
 * subscribe and unsubscribe edit one shared set, and send calls onReceive on each member in the
 * caller's thread.
 */
package com.netease.android.extension.servicekeeper.service.observable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.service.AbstractServiceTick;
import com.netease.android.extension.servicekeeper.service.observable.subscriber.ServiceSubscriber;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ObservableService<Emit, Subscriber extends ServiceSubscriber<Emit>> extends AbstractServiceTick<ObservableServiceUniqueId<Emit>> implements IObservableService<Emit, Subscriber> {

    /**
     * Copy-on-write iterators are snapshots, so send can loop while subscribers are added or
     * removed, even from inside onReceive.
     */
    protected final Set<Subscriber> subscribers = Collections.synchronizedSet(new CopyOnWriteArraySet<Subscriber>());


    public ObservableService(ObservableServiceUniqueId<Emit> uniqueId) {
        super(uniqueId);
    }


    @Override
    public boolean subscribe(@NonNull Subscriber subscriber) {
        // False when an equal subscriber is already present.
        return subscribers.add(subscriber);
    }


    @Override
    public boolean unsubscribe(@NonNull Subscriber subscriber) {
        return subscribers.remove(subscriber);
    }


    @Override
    public boolean send(@Nullable Emit value) {
        for (Subscriber subscriber : subscribers) {
            subscriber.onReceive(value);
        }
        return true;
    }
}
