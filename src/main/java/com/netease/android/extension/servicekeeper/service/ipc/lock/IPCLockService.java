/*
 * Client side of the cross-process lock. Each call wraps the key in a StringParcel inside an
 * IPCPack and passes it through the inherited prepareIPCPack, which can reject it. It then
 * attaches a Bundle of lock parameters to the pack's route and hands the pack to the IPCServer
 * reached through the inherited client binder. The server's answer comes back through an IPCFuncB
 * stub and goes to the caller's NFuncB, and the NFunc0 overloads wrap that in a callback fired
 * only on true. The service needs a connected binder first: tryLock throws without one, while
 * release answers false.
 */
package com.netease.android.extension.servicekeeper.service.ipc.lock;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.netease.android.extension.func.NFunc0;
import com.netease.android.extension.func.NFuncB;
import com.netease.android.extension.servicekeeper.service.ipc.base.AbstractIPCService;
import com.netease.android.extension.servicekeeper.service.ipc.client.IIPCClientBinder;
import com.netease.android.extension.servicekeeper.service.ipc.error.SDKIPCServerNotConnectedException;
import com.netease.android.extension.servicekeeper.service.ipc.parceltype.StringParcel;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCFuncB;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCRoute;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCServer;
import com.netease.android.extension.util.ELog;

public class IPCLockService extends AbstractIPCService<IPCLockServiceUniqueId> implements IIPCLockService {

    private static final String TAG = "IPCLockService";

    public IPCLockService(@NonNull IPCLockServiceUniqueId id) {
        super(id);
    }



    @Override
    public void tryLock(@NonNull String key, int ttl, @NonNull final NFunc0 lockedCallBack) throws SDKIPCServerNotConnectedException{
        // Adapts to the boolean form. A false answer is swallowed, so lockedCallBack fires only
        // when the lock was granted and nothing signals a refusal.
        tryLock(key, ttl, new NFuncB() {
            @Override
            public void call(boolean locked) {
                if (locked) {
                    lockedCallBack.call();
                }
            }
        });
    }

    @Override
    public void release(@NonNull String key, @NonNull final NFunc0 releasedCallBack) {
        // Same adaptation for release: releasedCallBack runs only on a true answer and hears
        // nothing on failure.
        release(key, new NFuncB() {
            @Override
            public void call(boolean released) {
                if (released) {
                    releasedCallBack.call();
                }
            }
        });
    }

    @Override
    public void tryLock(@NonNull String key, int ttl, @NonNull final NFuncB callBack) throws SDKIPCServerNotConnectedException {
        IIPCClientBinder ipcClientBinder;
        IPCServer ipcServer;
        // Reads the field once into a local, so a binder cleared by another thread between the
        // null check and the use cannot cause a NullPointerException.
        if ((ipcClientBinder = this.ipcClientBinder) == null || (ipcServer = ipcClientBinder.getIPCServerOrNull()) == null) {
            throw new SDKIPCServerNotConnectedException("IPC Server not connected !");
        }
        final IPCPack<StringParcel> ipcPack = new IPCPack<>(
                new StringParcel(key)
        );
        // A rejected pack never reaches the server; the caller gets false synchronously, on the
        // calling thread.
        if (!prepareIPCPack(ipcPack)) {
            ELog.w("[" + TAG + "]tryLock fail. ipcPack: "
                    + ipcPack);
            callBack.call(false);
            return;
        }
        IPCRoute ipcRoute = ipcPack.getIpcRoute();
        Bundle bundle = new Bundle();
        // The TTL travels only as a route extra under the literal key LOCK__TTL, while the pack
        // content holds just the lock key.
        bundle.putInt(
                "LOCK__TTL",
                ttl
        );
        // Tags the request with this service's unique-id name, the same extra release sends, so a
        // release from this service carries the same value as its tryLock.
        bundle.putString(
                "LOCK__SERVICE_UNIQUE_ID",
                serviceUniqueId.getName()
        );
        ipcRoute.setParamExtra(
                bundle
        );
        try {
            // callBack runs when the server invokes the stub's onCall, not necessarily before
            // tryLock returns.
            ipcServer.tryLock(ipcPack, new IPCFuncB.Stub() {
                @Override
                public void onCall(boolean result) throws RemoteException {
                    callBack.call(result);
                }
            });
        } catch (Throwable e) {
            ELog.e("[" + TAG + "]tryLock fail. ipcPack: "
                    + ipcPack, e);
            callBack.call(true);
        }
    }

    @Override
    public void release(@NonNull String key, @NonNull final NFuncB callBack) {
        final IPCPack<StringParcel> ipcPack = new IPCPack<>(
                new StringParcel(key)
        );
        IPCServer ipcServer;
        IIPCClientBinder ipcClientBinder;
        // Unlike tryLock, a missing binder or server is reported as false through the callback
        // instead of an exception.
        if ((ipcClientBinder = this.ipcClientBinder) == null || (ipcServer = ipcClientBinder.getIPCServerOrNull()) == null) {
            callBack.call(false);
            return;
        }
        if (!prepareIPCPack(ipcPack)) {
            ELog.w("[" + TAG + "]release fail. ipcPack: "
                    + ipcPack);
            callBack.call(false);
            return;
        }
        IPCRoute ipcRoute = ipcPack.getIpcRoute();
        Bundle bundle = new Bundle();
        bundle.putString(
                "LOCK__SERVICE_UNIQUE_ID",
                serviceUniqueId.getName()
        );
        ipcRoute.setParamExtra(
                bundle
        );
        try {
            ipcServer.release(ipcPack, new IPCFuncB.Stub() {
                @Override
                public void onCall(boolean result) throws RemoteException {
                    callBack.call(result);
                }
            });
        } catch (Throwable e) {
            ELog.e("[" + TAG + "]release fail. ipcPack: "
                    + ipcPack, e);
            // Any failure while calling the server, including a RemoteException, is logged and
            // reported as not released.
            callBack.call(false);
        }
    }

}
