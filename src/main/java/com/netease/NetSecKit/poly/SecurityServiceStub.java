/*
 * Server-side base for ISecurityService: a concrete subclass supplies the eight getters, and
 * onTransact unpacks incoming parcels and calls them. The transaction codes are shared with
 * SecurityServiceProxy. asInterface returns the local object or a new proxy, depending on whether
 * the binder lives in this process. DESCRIPTOR, the interface token that both sides write and
 * check, is computed once at class load from encodedDescriptor through DeviceInfo.decodeString.
 */
package com.netease.NetSecKit.poly;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SecurityServiceStub extends Binder implements ISecurityService {
    /**
     * The codes are not contiguous; only these eight values are dispatched, and any other code
     * goes to Binder's default handling.
     */
    public static final int CODE_FINGERPRINT = 1;
    public static final int CODE_VALUE_BY_TYPE = 2;
    public static final int CODE_VALUE_BY_INDEX = 3;
    public static final int CODE_VALUE_BY_KEY = 4;
    public static final int CODE_MOBILE_DATA = 7;
    public static final int CODE_CHECK_VALUE = 9;
    public static final int CODE_WHITE_BOX_KEY = 11;
    public static final int CODE_SECURITY_TOKEN = 13;
    private static String encodedDescriptor = "";
    /**
     * Static initializers run in textual order, so encodedDescriptor must stay declared above this
     * line; otherwise it would still be null when decodeString runs.
     */
    static String DESCRIPTOR = DeviceInfo.decodeString(encodedDescriptor, "");

    public SecurityServiceStub() {
        // Registers this object under DESCRIPTOR, so that queryLocalInterface in asInterface finds
        // it for callers in the same process.
        attachInterface(this, DESCRIPTOR);
    }

    public static ISecurityService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
        // Callers in the same process get the implementation itself and skip parceling.
        if ((localInterface != null) && ((localInterface instanceof ISecurityService))) {
            return (ISecurityService) localInterface;
        }
        return new SecurityServiceProxy(binder);
    }

	@Override
    public IBinder asBinder() {
        return this;
    }

	@Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String str = "";
        switch (code) {
            // The position of default does not affect matching; an unknown code returns Binder's
            // default result without writing a string.
            default:
                return super.onTransact(code, data, reply, flags);
            // Answers descriptor queries by writing DESCRIPTOR alone, with no no-exception marker.
            case IBinder.INTERFACE_TRANSACTION:
                str = DESCRIPTOR;
                break;
            case CODE_FINGERPRINT:
                // enforceInterface throws SecurityException when the caller's token differs from
                // DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                str = getFingerPrint();
                reply.writeNoException();
                break;
            case CODE_VALUE_BY_TYPE:
                data.enforceInterface(DESCRIPTOR);
                str = getValueByType(data.readInt());
                reply.writeNoException();
                break;
            case CODE_VALUE_BY_INDEX:
                data.enforceInterface(DESCRIPTOR);
                str = getValueByIndex(data.readInt());
                reply.writeNoException();
                break;
			case CODE_VALUE_BY_KEY:
			    data.enforceInterface(DESCRIPTOR);
			    str = getValueByKey(data.readInt());
			    reply.writeNoException();
			    break;
            case CODE_MOBILE_DATA:
                data.enforceInterface(DESCRIPTOR);
                str = getMobileData();
                reply.writeNoException();
                break;                
            case CODE_CHECK_VALUE:
                data.enforceInterface(DESCRIPTOR);
                str = getCheckValue();
                reply.writeNoException();
                break;
            case CODE_WHITE_BOX_KEY:
                data.enforceInterface(DESCRIPTOR);
                str = getWhiteBoxKey();
                reply.writeNoException();
                break;
            case CODE_SECURITY_TOKEN:
                data.enforceInterface(DESCRIPTOR);
                str = getSecurityToken();
                reply.writeNoException();
                break;
        }
        // Each handled code ends by writing one string after the no-exception marker, the order in
        // which the proxy reads them; an exception thrown by a getter leaves onTransact before
        // anything is written.
        reply.writeString(str);
        return true;
    }
}
