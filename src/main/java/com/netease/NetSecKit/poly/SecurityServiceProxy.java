/*
 * Client-side Binder proxy that turns each ISecurityService call into a transaction on the wrapped
 * IBinder. Every method runs the same sequence: obtain request and reply parcels, write the
 * DESCRIPTOR token, write any int argument, transact with that method's code from
 * SecurityServiceStub, rethrow any exception recorded by the remote side, and read one string.
 * Codes and argument order must match SecurityServiceStub.onTransact, or the remote side
 * dispatches another method or fails the token check. Parcels are recycled in finally, so they
 * return to the pool even when transact or readException throws.
 */
package com.netease.NetSecKit.poly;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class SecurityServiceProxy implements ISecurityService {
    private IBinder binder;

    /**
     * Package-private; SecurityServiceStub.asInterface creates instances when the binder is not
     * local.
     */
    SecurityServiceProxy(IBinder binder) {
        this.binder = binder;
    }

	@Override
    public IBinder asBinder() {
        return this.binder;
    }

    public String getDescriptor() {
        return SecurityServiceStub.DESCRIPTOR;
    }

	@Override
    public String getFingerPrint() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SecurityServiceStub.DESCRIPTOR);
            // Flags 0 makes the call synchronous, blocking until the reply parcel is filled.
            this.binder.transact(SecurityServiceStub.CODE_FINGERPRINT, data, reply, 0);
            // readException must precede readString, because the stub writes its no-exception
            // marker ahead of the string.
            reply.readException();
            // A null string written by the service is read back as null.
            String str = reply.readString();
            return str;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

	@Override
    public String getValueByType(int type) throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SecurityServiceStub.DESCRIPTOR);
            // The int follows the token, matching the stub, which enforces the token and then
            // reads the int.
            data.writeInt(type);
            this.binder.transact(SecurityServiceStub.CODE_VALUE_BY_TYPE, data, reply, 0);
            reply.readException();
            String str = reply.readString();
            return str;
        } finally {
            reply.recycle();
            data.recycle();
		}
    }

	@Override
    public String getMobileData() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SecurityServiceStub.DESCRIPTOR);
            this.binder.transact(SecurityServiceStub.CODE_MOBILE_DATA, data, reply, 0);
            reply.readException();
            String str = reply.readString();
            return str;
        } finally {
            reply.recycle();
            data.recycle();
		}
    }

	@Override
    public String getValueByIndex(int index) throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SecurityServiceStub.DESCRIPTOR);
            data.writeInt(index);
            this.binder.transact(SecurityServiceStub.CODE_VALUE_BY_INDEX, data, reply, 0);
            reply.readException();
            String str = reply.readString();
            return str;
        } finally {
            reply.recycle();
            data.recycle();
		}
    }

	@Override
    public String getCheckValue() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SecurityServiceStub.DESCRIPTOR);
            this.binder.transact(SecurityServiceStub.CODE_CHECK_VALUE, data, reply, 0);
            reply.readException();
            String str = reply.readString();
            return str;
        } finally {
            reply.recycle();
            data.recycle();
		}
    }

	@Override
    public String getValueByKey(int key) throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SecurityServiceStub.DESCRIPTOR);
            // The key goes over as an int, the same way as the type and the index in the two calls
            // above.
            data.writeInt(key);
            this.binder.transact(SecurityServiceStub.CODE_VALUE_BY_KEY, data, reply, 0);
            reply.readException();
            String str = reply.readString();
            return str;
        } finally {
            reply.recycle();
            data.recycle();
		}
    }

	@Override
    public String getWhiteBoxKey() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SecurityServiceStub.DESCRIPTOR);
            this.binder.transact(SecurityServiceStub.CODE_WHITE_BOX_KEY, data, reply, 0);
            reply.readException();
            String str = reply.readString();
            return str;
        } finally {
            reply.recycle();
            data.recycle();
		}
    }
	
	@Override
    public String getSecurityToken() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SecurityServiceStub.DESCRIPTOR);
            // CODE_SECURITY_TOKEN needs its own case in the stub's switch; without it the call
            // reaches Binder's default handling, and no string is written.
            this.binder.transact(SecurityServiceStub.CODE_SECURITY_TOKEN, data, reply, 0);
            reply.readException();
            String str = reply.readString();
            return str;
        } finally {
            reply.recycle();
            data.recycle();
		}
    }
	
}
