package com.netease.android.extension.servicekeeper.service.ipc.tx;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The client process's binder (the interface AIDL makes of "void onReceive(String, in IPCPack)"):
 * the IPC server pushes each message of a service, named by its unique id, through it.
 */
public interface IPCClient extends IInterface {

    void onReceive(String serviceUniqueId, IPCPack pack) throws RemoteException;

    abstract class Stub extends Binder implements IPCClient {
        private static final String DESCRIPTOR = "com.netease.android.extension.servicekeeper.service.ipc.tx.IPCClient";
        static final int TRANSACTION_onReceive = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPCClient asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPCClient) {
                return (IPCClient) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onReceive) {
                data.enforceInterface(DESCRIPTOR);
                String serviceUniqueId = data.readString();
                IPCPack pack = data.readInt() != 0 ? IPCPack.CREATOR.createFromParcel(data) : null;
                onReceive(serviceUniqueId, pack);
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPCClient {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onReceive(String serviceUniqueId, IPCPack pack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(serviceUniqueId);
                    IPCServer.Stub.writeOptional(data, pack);
                    remote.transact(TRANSACTION_onReceive, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
