/*
 * Publishes Parcelable messages across processes and fans received ones out to local subscribers.
 * Every send path goes into sendInternal, which handles failure by mode: send throws when no IPC
 * server is connected, while sendOrDispatch falls back to delivering the message to this process's
 * own subscribers. dispatchMessage is the delivery step, iterating the shared subscriber set that
 * subscribe and unsubscribe edit.
 */
package com.netease.android.extension.servicekeeper.service.ipc.observable;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.service.ipc.base.AbstractIPCService;
import com.netease.android.extension.servicekeeper.service.ipc.client.IIPCClientBinder;
import com.netease.android.extension.servicekeeper.service.ipc.error.SDKIPCServerNotConnectedException;
import com.netease.android.extension.servicekeeper.service.ipc.observable.subscriber.IPCServiceSubscriber;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCServer;
import com.netease.android.extension.util.ELog;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class IPCObservableService<Emit extends Parcelable, Subscriber extends IPCServiceSubscriber<Emit>>
        extends AbstractIPCService<IPCObservableServiceUniqueId<Emit>>
        implements IIPCObservableService<Emit, Subscriber> {

    private static final String TAG = "IPCObservableService";
    /**
     * CopyOnWriteArraySet iterates over a snapshot, so subscribing or unsubscribing during a
     * dispatch raises no ConcurrentModificationException. Adding a subscriber already present
     * changes nothing and returns false.
     */
    protected final Set<Subscriber> subscribers = Collections.synchronizedSet(new CopyOnWriteArraySet<Subscriber>());

    public IPCObservableService(@NonNull IPCObservableServiceUniqueId<Emit> uniqueId) {
        super(uniqueId);
    }

    /**
     * With dispatch true, a missing server or a throwing server call delivers the message locally
     * instead. The result is true only when ipcServer.send returned without throwing. Example:
     * with no server, dispatch true gives local delivery and false, while dispatch false throws.
     */
    private boolean sendInternal(@NonNull IPCPack<Emit> ipcPack, boolean dispatch) throws SDKIPCServerNotConnectedException {
        IIPCClientBinder ipcClientBinder;
        IPCServer ipcServer;
        if ((ipcClientBinder = this.ipcClientBinder) == null || (ipcServer = ipcClientBinder.getIPCServerOrNull()) == null) {
            ELog.w("[" + TAG + "]send fail[" + (dispatch ? "dispatch" : "ignore") + "]. ipcClientBinder or IPCServer is null(IPC Server not connected)."
            );
            if (dispatch) {
                dispatchMessage(ipcPack);
                return false;
            } else {
                throw new SDKIPCServerNotConnectedException(
                        "IPC Server is not connected !"
                );
            }
        }
        // A rejected pack returns false in both modes and is not dispatched locally either.
        if (!prepareIPCPack(ipcPack)) {
            ELog.w("[" + TAG + "]send fail. ipcPack: "
                    + ipcPack);
            return false;
        }
        try {
            // The id's type name and name are sent alongside the pack to address it.
            ipcServer.send(serviceUniqueId.getUniqueIdType().name(), serviceUniqueId.getName(), ipcPack);
            return true;
        } catch (Exception e) {
            ELog.e("[" + TAG + "]send fail[" + (dispatch ? "dispatch" : "ignore") + "]. ipcPack: "
                    + ipcPack, e);
            if (dispatch) {
                dispatchMessage(ipcPack);
            }
        }
        return false;
    }

    @Override
    public boolean send(@Nullable Emit data) throws SDKIPCServerNotConnectedException {
        return sendInternal(new IPCPack<>(data), false);
    }

    @Override
    public boolean sendOrDispatch(@Nullable Emit data) {
        try {
            return sendInternal(new IPCPack<>(data), true);
        } catch (SDKIPCServerNotConnectedException e) {
            ELog.e("[IPCObservableService]sendOrDispatch error: ", e);
            return false;
        }
    }

    @Override
    public boolean send(@NonNull IPCPack<Emit> ipcPack) throws SDKIPCServerNotConnectedException {
        return sendInternal(ipcPack, false);
    }

    @Override
    public boolean sendOrDispatch(@NonNull IPCPack<Emit> ipcPack) {
        try {
            return sendInternal(ipcPack, true);
        } catch (SDKIPCServerNotConnectedException e) {
            ELog.e("[IPCObservableService]sendOrDispatch error: ", e);
            return false;
        }
    }

    @Override
    public void dispatchMessage(@NonNull IPCPack<Emit> ipcPack) {
        // Each subscriber gets the content and the route. An exception thrown by one subscriber
        // stops delivery to those after it.
        for (Subscriber subscriber : subscribers) {
            subscriber.onReceive(ipcPack.getContent(), ipcPack.getIpcRoute());
        }
    }

    @Override
    public boolean subscribe(@NonNull final Subscriber subscriber) {
        return subscribers.add(subscriber);
    }

    @Override
    public boolean unsubscribe(@NonNull final Subscriber subscriber) {
        return subscribers.remove(subscriber);
    }

}
