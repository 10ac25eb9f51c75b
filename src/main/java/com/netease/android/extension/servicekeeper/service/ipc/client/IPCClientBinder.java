/*
 * Binds to IPCCommunicationAndroidService and turns the returned IBinder into an IPCServer. It
 * tells listeners onIPCConnected, then asks the server to attach this client, passing skcSerial
 * and a wrapper around a local IPCClient stub. When the server calls back, attached is set and
 * listeners get onIPCAttached. Packs the server pushes through that stub are routed to every bound
 * service keeper holding a message service with the given id. An unexpected disconnect detaches,
 * notifies listeners and binds again; destroy detaches, unbinds, notifies and drops all keepers.
 */
package com.netease.android.extension.servicekeeper.service.ipc.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.ext.CollectionExt;
import com.netease.android.extension.ext.ObjectExt;
import com.netease.android.extension.servicekeeper.service.ipc.base.IIPCServiceKeeper;
import com.netease.android.extension.servicekeeper.service.ipc.base.IIPCServiceTick;
import com.netease.android.extension.servicekeeper.service.ipc.base.message.IIPCMessageServiceTick;
import com.netease.android.extension.servicekeeper.service.ipc.listener.OnIPCConnectListener;
import com.netease.android.extension.servicekeeper.service.ipc.server.IPCCommunicationAndroidService;
import com.netease.android.extension.servicekeeper.service.ipc.tx.ClientBinderWrapper;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCClient;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCFunc;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCServer;
import com.netease.android.extension.servicekeeper.service.ipc.tx.SKCSerial;
import com.netease.android.extension.util.ELog;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class IPCClientBinder implements IIPCClientBinder {
    private static final String TAG = "IPCClientBinder";

    private Context applicationContext;
    @NonNull
    private SKCSerial skcSerial;
    /**
     * CopyOnWriteArraySet lets onReceive iterate while keepers are bound or unbound, and a keeper
     * added twice is held once.
     */
    private Set<IIPCServiceKeeper> bindServiceKeepers = new CopyOnWriteArraySet<>();

    /**
     * The same stub is wrapped anew on every connect and is how the server pushes packs to this
     * process.
     */
    private final IBinder binder = new IPCClient.Stub() {
        @Override
        public void onReceive(String serviceUniqueId, IPCPack p) throws RemoteException {
            ELog.i("[IPCClientBinder]clientBinder, onReceive, type: " + serviceUniqueId + ", p: " + p + ", pid: " + android.os.Process.myPid());
            if (CollectionExt.isEmpty(bindServiceKeepers)) {
                return;
            }

            // 消息反馈通知
            boolean find = false;
            // Every matching keeper gets the pack: if two keepers both hold a message service for
            // the id, dispatchMessage runs twice.
            for (IIPCServiceKeeper serviceKeeper : bindServiceKeepers) {
                IIPCServiceTick service = serviceKeeper.obtainServiceOrNull(serviceUniqueId);
                // instanceof is also false for null, so keepers lacking the id are skipped.
                if (!(service instanceof IIPCMessageServiceTick)) {
                    continue;
                }

                IIPCMessageServiceTick messageService = (IIPCMessageServiceTick) service;
                messageService.dispatchMessage(p);

                find = true;
            }

            if (!find) {
                ELog.e("[IPCClientBinder]binder.onReceive, the service uniqueId[" + serviceUniqueId + "] not found !"
                        + ", bindServiceKeepers.size: " + bindServiceKeepers.size());
            }
        }
    };

    @Nullable
    private Set<WeakReference<OnIPCConnectListener>> onIPCConnectedListeners;

    @Nullable
    private ClientBinderWrapper clientBinderWrapper;
    @Nullable
    private IPCServer ipcServer;
    /**
     * connected goes true when the service connects; attached only once the server confirms
     * attach, and both drop on disconnect or detach.
     */
    private boolean connected, attached;

    public IPCClientBinder(@NonNull Context applicationContext, @NonNull SKCSerial skcSerial) {
        this.applicationContext = applicationContext;
        this.skcSerial = skcSerial;
    }

    @Override
    @NonNull
    public SKCSerial getSKCSerial() {
        return skcSerial;
    }

    @Override
    public void initialize() {

        connect();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            connected = true;
            // Reset because a fresh connection is not attached until the server calls back.
            attached = false;

            ipcServer = IPCServer.Stub.asInterface(service);
            ELog.i("[IPCClientBinder]serviceConnection.onServiceConnected, ipcServer: " + ipcServer);
            // connect must build the wrapper before binding; without it this callback throws
            // before listeners or attach run.
            if (clientBinderWrapper == null) {
                throw new IllegalArgumentException("[" + TAG + "]serviceConnection.onServiceConnected, binderWrapper is null !");
            }

            // Listeners see onIPCConnected before attach is requested, so at that moment attached
            // is still false.
            IPCClientBinder.this.onServiceConnected(name);

            try {
                if (ipcServer != null) {
                    // Attach completes through the IPCFunc callback, which runs onAttach.
                    ipcServer.attach(skcSerial, clientBinderWrapper, new IPCFunc.Stub() {
                        @Override
                        public void onCall() throws RemoteException {
                            onAttach();
                        }
                    });
                }
            } catch (RemoteException e) {
                ELog.e("[" + TAG + "]serviceConnection.onServiceConnected error: ", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ELog.i("[IPCClientBinder]serviceConnection, onServiceDisconnected, name: " + name);

            connected = false;
            attached = false;

            // A null wrapper means detach already ran, such as from destroy, so this returns
            // without reconnecting.
            if (clientBinderWrapper == null) {
                ELog.e("[" + TAG + "]serviceConnection.onServiceDisconnected, binderWrapper is null !");
                return;
            }

            try {
                // Detach errors are swallowed so the reconnect below still happens.
                detach();
            } catch (Throwable e) {
                ELog.e("[" + TAG + "]serviceConnection.onServiceDisconnected detach error: ", e);
            }
            onServiceDisconnectedException();
        }
    };

    private void connect() {
        // A new wrapper is needed each time because detach clears the old one.
        clientBinderWrapper = new ClientBinderWrapper(skcSerial, binder);
        IPCCommunicationAndroidService.bindServerService(applicationContext, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void detach() throws RemoteException {
        // Needs both references; once detach has cleared them, a second call does nothing.
        if (ipcServer != null && clientBinderWrapper != null) {
            ELog.i("[IPCClientBinder]detach...");
            connected = false;
            try {
                // onDetach runs only when the server invokes this callback.
                ipcServer.detach(skcSerial, clientBinderWrapper, new IPCFunc.Stub() {
                    @Override
                    public void onCall() throws RemoteException {
                        onDetach();
                    }
                });
            } catch (Throwable e) {
                ELog.e("[IPCClientBinder]detach, ipcServer.detach error: ", e);
            } finally {
                ipcServer = null;
                clientBinderWrapper = null;
            }
        }
    }

    private void onAttach() {
        attached = true;
        if (CollectionExt.isEmpty(onIPCConnectedListeners)) {
            return;
        }
        // LinkedHashSet keeps insertion order, so listeners are told in the order they were added.
        for (WeakReference<OnIPCConnectListener> listenerReference : onIPCConnectedListeners) {
            if (listenerReference == null) {
                continue;
            }
            OnIPCConnectListener listener = listenerReference.get();
            if (listener == null) {
                continue;
            }
            listener.onIPCAttached();
        }
    }

    private void onDetach() {
        // attached is cleared here, the reverse of onAttach.
        attached = false;
        if (CollectionExt.isEmpty(onIPCConnectedListeners)) {
            return;
        }
        for (WeakReference<OnIPCConnectListener> listenerReference : onIPCConnectedListeners) {
            if (listenerReference == null) {
                continue;
            }
            OnIPCConnectListener listener = listenerReference.get();
            if (listener == null) {
                continue;
            }
            listener.onIPCDetached();
        }
    }

    public void addOnIPCConnectedListener(OnIPCConnectListener onIPCConnectedListener) {
        if (onIPCConnectedListeners == null) {
            onIPCConnectedListeners = new LinkedHashSet<>();
        }
        // Duplicates are judged by the referent, so the same listener added twice is stored once.
        for (WeakReference<OnIPCConnectListener> listener : onIPCConnectedListeners) {
            if (!ObjectExt.equals(listener.get(), onIPCConnectedListener)) {
                continue;
            }
            // do not repeat
            return;
        }
        onIPCConnectedListeners.add(new WeakReference<>(onIPCConnectedListener));
    }

    @Override
    public void destroy() {
        try {
            // Detach goes first, while the binding is still alive; since it nulls the wrapper, a
            // later disconnect callback will not reconnect.
            detach();
            IPCCommunicationAndroidService.unbindServerService(applicationContext, serviceConnection);

            connected = false;
            // Listeners are told directly here instead of through the ServiceConnection callback.
            onServiceDisconnected();

        } catch (Throwable e) {
            ELog.e("[IIPCClientBinder]destroy, detach error, e: ", e);
        }

        bindServiceKeepers.clear();
    }

    protected void onServiceConnected(ComponentName name) {

        if (CollectionExt.isEmpty(onIPCConnectedListeners)) {
            return;
        }

        for (WeakReference<OnIPCConnectListener> listenerReference : onIPCConnectedListeners) {
            if (listenerReference == null) {
                continue;
            }
            OnIPCConnectListener listener = listenerReference.get();
            if (listener == null) {
                continue;
            }
            listener.onIPCConnected();
        }
    }

    protected void onServiceDisconnected() {

        if (ELog.showLog()) {
            ELog.i("[IPCClientBinder]onServiceDisconnected...");
        }

        if (CollectionExt.isEmpty(onIPCConnectedListeners)) {
            return;
        }

        for (WeakReference<OnIPCConnectListener> listenerReference : onIPCConnectedListeners) {
            if (listenerReference == null) {
                continue;
            }
            OnIPCConnectListener listener = listenerReference.get();
            if (listener == null) {
                continue;
            }
            listener.onIPCDisconnected();
        }
    }

    protected void onServiceDisconnectedException() {
        ELog.w("[IPCClientBinder]onServiceDisconnectedException, reconnect()...");
        // 自动重连
        onServiceDisconnected();
        // Reconnects by building a new wrapper and binding again with BIND_AUTO_CREATE.
        connect();
    }

    @Override
    public void bindServiceKeeper(IIPCServiceKeeper serviceKeeper) {
        bindServiceKeepers.add(serviceKeeper);
    }

    @Override
    public void unbindServiceKeeper(IIPCServiceKeeper serviceKeeper) {
        bindServiceKeepers.remove(serviceKeeper);
    }

    @Nullable
    @Override
    public IPCServer getIPCServerOrNull() {
        // Null before the first connection and after detach.
        return ipcServer;
    }

}
