/*
 * Routes subscribe, unsubscribe and send calls by unique id to the observable services held in
 * this keeper. Each operation comes in two forms: one looks the service up with getServiceOrThrow
 * and lets its lookup exception escape, the other uses getServiceOrNull and returns false when no
 * service is registered for the id. Successful subscribe and unsubscribe calls are logged when
 * ELog.showLog() allows it; sends are not logged.
 */
package com.netease.android.extension.servicekeeper.service.observable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.error.SDKServiceKeeperException;
import com.netease.android.extension.servicekeeper.error.SDKServiceNotFoundException;
import com.netease.android.extension.servicekeeper.keeper.AbstractServiceKeeper;
import com.netease.android.extension.servicekeeper.service.observable.subscriber.ServiceSubscriber;
import com.netease.android.extension.util.ELog;

public class ObservableServiceKeeper extends AbstractServiceKeeper<ObservableServiceUniqueId, IObservableService> implements IObservableServiceKeeper {

    private final static String TAG = "ObservableServiceKeeper";


    @Override
    public <Emit> boolean subscribe(@NonNull ObservableServiceUniqueId<Emit> uniqueId, @NonNull ServiceSubscriber<Emit> subscriber) throws SDKServiceNotFoundException {
        // The service is held as a raw IObservableService, so the subscriber's type is not checked
        // here against the service's Subscriber bound; a ComposeObservableService, for example,
        // casts what it receives to ComposeServiceSubscriber and throws ClassCastException for a
        // plain ServiceSubscriber.
        IObservableService service = getServiceOrThrow(uniqueId, "subscribe");
        boolean result = service.subscribe(subscriber);
        // Logs only when the subscriber was actually added, so a repeated subscribe of an equal
        // subscriber stays silent.
        if (result && ELog.showLog()) {
            ELog.i("[" + TAG + "]subscribe, service uniqueId: " + uniqueId + ", service: " + service.getClass().getSimpleName());
        }
        return result;
    }


    @Override
    public <Emit> boolean subscribeOrFalse(@NonNull ObservableServiceUniqueId<Emit> uniqueId, @NonNull ServiceSubscriber<Emit> subscriber) {
        IObservableService service = getServiceOrNull(uniqueId);
        // No service under this id: report false instead of throwing.
        if (service == null) {
            return false;
        }
        boolean result = service.subscribe(subscriber);
        if (result && ELog.showLog()) {
            ELog.i("[" + TAG + "]subscribeOrFalse, service uniqueId: " + uniqueId + ", service: " + service.getClass().getSimpleName());
        }
        return result;
    }


    @Override
    public <Emit> boolean unsubscribe(@NonNull ObservableServiceUniqueId<Emit> uniqueId, @NonNull ServiceSubscriber<Emit> subscriber) throws SDKServiceNotFoundException {
        IObservableService service = getServiceOrThrow(uniqueId, "unsubscribe");
        boolean result = service.unsubscribe(subscriber);
        if (result && ELog.showLog()) {
            ELog.i("[" + TAG + "]unsubscribe, service uniqueId: " + uniqueId + ", service: " + service.getClass().getSimpleName());
        }
        return result;
    }


    @Override
    public <Emit> boolean unsubscribeOrFalse(@NonNull ObservableServiceUniqueId<Emit> uniqueId, @NonNull ServiceSubscriber<Emit> subscriber) {
        IObservableService service = getServiceOrNull(uniqueId);
        if (service == null) {
            return false;
        }
        boolean result = service.unsubscribe(subscriber);
        if (result && ELog.showLog()) {
            ELog.i("[" + TAG + "]unsubscribeOrFalse, service uniqueId: " + uniqueId + ", service: " + service.getClass().getSimpleName());
        }
        return result;
    }


    @Override
    public <Emit> boolean send(@NonNull ObservableServiceUniqueId<Emit> uniqueId, @Nullable Emit emit) throws SDKServiceKeeperException {
        IObservableService service = getServiceOrThrow(uniqueId, "send");
        // The result is whatever the service reports; ObservableService.send returns true once
        // every subscriber has been called.
        return service.send(emit);
    }


    @Override
    public <Emit> boolean sendOrIgnore(@NonNull ObservableServiceUniqueId<Emit> uniqueId, @Nullable Emit emit) {
        IObservableService service = getServiceOrNull(uniqueId);
        if (service == null) {
            // Only a missing service yields false here; otherwise the service's own result is
            // returned.
            return false;
        }
        return service.send(emit);
    }
}
