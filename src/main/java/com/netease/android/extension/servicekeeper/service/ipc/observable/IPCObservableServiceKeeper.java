/*
 * Looks up the IIPCObservableService registered for an IPCObservableServiceUniqueId and forwards
 * sends, subscriptions and unsubscriptions to it. The methods come in pairs: the strict form uses
 * getServiceOrThrow and raises SDKServiceNotFoundException. The lenient form uses getServiceOrNull
 * and does nothing, or returns false, when no service is registered. The services are handled
 * through raw types, so the compiler does not check the id's Emit type against the service's.
 */
package com.netease.android.extension.servicekeeper.service.ipc.observable;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.error.SDKServiceNotFoundException;
import com.netease.android.extension.servicekeeper.service.ipc.base.AbstractIPCServiceKeeper;
import com.netease.android.extension.servicekeeper.service.ipc.client.IIPCClientBinder;
import com.netease.android.extension.servicekeeper.service.ipc.error.SDKIPCServerNotConnectedException;
import com.netease.android.extension.servicekeeper.service.ipc.observable.subscriber.IPCServiceSubscriber;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;

public class IPCObservableServiceKeeper
        extends AbstractIPCServiceKeeper<IPCObservableServiceUniqueId, IIPCObservableService>
        implements IIPCObservableServiceKeeper {


    public IPCObservableServiceKeeper(@NonNull IIPCClientBinder ipcClientBinder) {
        super(ipcClientBinder);
    }

    @Override
    public <Emit extends Parcelable> void send(@NonNull IPCObservableServiceUniqueId<Emit> id, @Nullable Emit data) throws SDKServiceNotFoundException, SDKIPCServerNotConnectedException {
        IIPCObservableService iipcObservableService = getServiceOrThrow(id, "send");
        // The boolean from the service is discarded, so a pack rejected by prepareIPCPack or a
        // failed server call is invisible to the caller. Only a missing server surfaces, as
        // SDKIPCServerNotConnectedException.
        iipcObservableService.send(data);
    }

    @Override
    public <Emit extends Parcelable> void send(@NonNull IPCObservableServiceUniqueId<Emit> id, @NonNull IPCPack<Emit> ipcPack) throws SDKServiceNotFoundException, SDKIPCServerNotConnectedException {
        IIPCObservableService iipcObservableService = getServiceOrThrow(id, "send");
        // Forwards a caller-built pack as is; as with the data overload, the service's boolean
        // result is dropped.
        iipcObservableService.send(ipcPack);
    }

    @Override
    public <Emit extends Parcelable> void sendOrIgnore(@NonNull IPCObservableServiceUniqueId<Emit> id, @Nullable Emit data) {
        IIPCObservableService iipcObservableService = getServiceOrNull(id);
        if (iipcObservableService == null) {
            return;
        }
        // This does not only ignore a disconnected server: sendOrDispatch delivers the message to
        // local subscribers in that case.
        iipcObservableService.sendOrDispatch(data);
    }

    @Override
    public <Emit extends Parcelable> void sendOrIgnore(@NonNull IPCObservableServiceUniqueId<Emit> id, @NonNull IPCPack<Emit> ipcPack) {
        IIPCObservableService iipcObservableService = getServiceOrNull(id);
        if (iipcObservableService == null) {
            return;
        }
        // Same local-dispatch fallback as the data overload, applied to a caller-built pack.
        iipcObservableService.sendOrDispatch(ipcPack);
    }

    @Override
    public <Emit extends Parcelable> boolean subscribe(@NonNull IPCObservableServiceUniqueId<Emit> id, @NonNull IPCServiceSubscriber<Emit> subscriber) throws SDKServiceNotFoundException {
        IIPCObservableService iipcObservableService = getServiceOrThrow(id, "subscribe");
        // Returns false when the subscriber is already registered with that service.
        return iipcObservableService.subscribe(subscriber);
    }

    @Override
    public <Emit extends Parcelable> boolean subscribeOrFalse(@NonNull IPCObservableServiceUniqueId<Emit> id, @NonNull IPCServiceSubscriber<Emit> subscriber) {
        IIPCObservableService iipcObservableService = getServiceOrNull(id);
        if (iipcObservableService == null) {
            return false;
        }
        // Here false is ambiguous: it means either no service for the id or a subscriber already
        // present.
        return iipcObservableService.subscribe(subscriber);
    }

    @Override
    public <Emit extends Parcelable> boolean unsubscribe(@NonNull IPCObservableServiceUniqueId<Emit> id, @NonNull IPCServiceSubscriber<Emit> subscriber) throws SDKServiceNotFoundException {
        IIPCObservableService iipcObservableService = getServiceOrThrow(id, "unsubscribe");
        // Returns false when the subscriber was not registered with that service.
        return iipcObservableService.unsubscribe(subscriber);
    }

    @Override
    public <Emit extends Parcelable> boolean unsubscribeOrFalse(@NonNull IPCObservableServiceUniqueId<Emit> id, @NonNull IPCServiceSubscriber<Emit> subscriber) {
        IIPCObservableService iipcObservableService = getServiceOrNull(id);
        if (iipcObservableService == null) {
            return false;
        }
        // Here false means either no service for the id or a subscriber that was not registered.
        return iipcObservableService.unsubscribe(subscriber);
    }

}
