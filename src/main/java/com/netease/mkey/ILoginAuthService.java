package com.netease.mkey;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The mkey (将军令) app's login service (AIDL interface, written out): uploadOtp sends the login
 * request and answers through the callback.
 */
public interface ILoginAuthService extends IInterface {

    void uploadOtp(String request, ILoginAuthServiceCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ILoginAuthService {
        static final String DESCRIPTOR = "com.netease.mkey.ILoginAuthService";
        static final int TRANSACTION_uploadOtp = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILoginAuthService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILoginAuthService) {
                return (ILoginAuthService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_uploadOtp:
                    data.enforceInterface(DESCRIPTOR);
                    String request = data.readString();
                    ILoginAuthServiceCallback callback = ILoginAuthServiceCallback.Stub.asInterface(data.readStrongBinder());
                    uploadOtp(request, callback);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ILoginAuthService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void uploadOtp(String request, ILoginAuthServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(request);
                    data.writeStrongBinder(callback == null ? null : callback.asBinder());
                    remote.transact(TRANSACTION_uploadOtp, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
