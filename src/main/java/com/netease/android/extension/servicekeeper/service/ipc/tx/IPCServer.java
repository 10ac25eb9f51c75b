package com.netease.android.extension.servicekeeper.service.ipc.tx;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * The IPC server's binder (the interface AIDL makes of the server's .aidl): clients attach and
 * detach their binders, send messages of a service to every attached client, and take or release
 * process locks.
 */
public interface IPCServer extends IInterface {

    void attach(SKCSerial serial, ClientBinderWrapper binderWrapper, IPCFunc func) throws RemoteException;

    void detach(SKCSerial serial, ClientBinderWrapper binderWrapper, IPCFunc func) throws RemoteException;

    void send(String from, String name, IPCPack data) throws RemoteException;

    void tryLock(IPCPack info, IPCFuncB cb) throws RemoteException;

    void release(IPCPack info, IPCFuncB cb) throws RemoteException;

    abstract class Stub extends Binder implements IPCServer {
        private static final String DESCRIPTOR = "com.netease.android.extension.servicekeeper.service.ipc.tx.IPCServer";
        static final int TRANSACTION_attach = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_detach = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_send = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_tryLock = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_release = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPCServer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPCServer) {
                return (IPCServer) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static void writeOptional(Parcel parcel, Parcelable value) {
            if (value == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                value.writeToParcel(parcel, 0);
            }
        }

        private static <T> T readOptional(Parcel parcel, Parcelable.Creator<T> creator) {
            return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_attach:
                case TRANSACTION_detach: {
                    data.enforceInterface(DESCRIPTOR);
                    SKCSerial serial = readOptional(data, SKCSerial.CREATOR);
                    ClientBinderWrapper wrapper = readOptional(data, ClientBinderWrapper.CREATOR);
                    IPCFunc func = IPCFunc.Stub.asInterface(data.readStrongBinder());
                    if (code == TRANSACTION_attach) {
                        attach(serial, wrapper, func);
                    } else {
                        detach(serial, wrapper, func);
                    }
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_send: {
                    data.enforceInterface(DESCRIPTOR);
                    String from = data.readString();
                    String name = data.readString();
                    send(from, name, readOptional(data, IPCPack.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_tryLock:
                case TRANSACTION_release: {
                    data.enforceInterface(DESCRIPTOR);
                    IPCPack info = readOptional(data, IPCPack.CREATOR);
                    IPCFuncB cb = IPCFuncB.Stub.asInterface(data.readStrongBinder());
                    if (code == TRANSACTION_tryLock) {
                        tryLock(info, cb);
                    } else {
                        release(info, cb);
                    }
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPCServer {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private Parcel binderCall(SKCSerial serial, ClientBinderWrapper wrapper, IPCFunc func) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                writeOptional(data, serial);
                writeOptional(data, wrapper);
                data.writeStrongBinder(func != null ? func.asBinder() : null);
                return data;
            }

            private Parcel lockCall(IPCPack info, IPCFuncB cb) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                writeOptional(data, info);
                data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                return data;
            }

            @Override
            public void attach(SKCSerial serial, ClientBinderWrapper binderWrapper, IPCFunc func) throws RemoteException {
                call(TRANSACTION_attach, binderCall(serial, binderWrapper, func));
            }

            @Override
            public void detach(SKCSerial serial, ClientBinderWrapper binderWrapper, IPCFunc func) throws RemoteException {
                call(TRANSACTION_detach, binderCall(serial, binderWrapper, func));
            }

            @Override
            public void send(String from, String name, IPCPack pack) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(from);
                data.writeString(name);
                writeOptional(data, pack);
                call(TRANSACTION_send, data);
            }

            @Override
            public void tryLock(IPCPack info, IPCFuncB cb) throws RemoteException {
                call(TRANSACTION_tryLock, lockCall(info, cb));
            }

            @Override
            public void release(IPCPack info, IPCFuncB cb) throws RemoteException {
                call(TRANSACTION_release, lockCall(info, cb));
            }
        }
    }
}
