/*
 * Declares the Binder interface of a service that returns, as strings, a fingerprint, mobile data,
 * a check value, a white-box key, a security token, and values chosen by type, index or key.
 * SecurityServiceProxy marshals these calls to a remote binder, and SecurityServiceStub dispatches
 * them on the serving side.
 */
package com.netease.NetSecKit.poly;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface ISecurityService extends IInterface {
	public abstract String getFingerPrint()throws RemoteException;

	public abstract String getValueByType(int type)throws RemoteException;

	public abstract String getMobileData()throws RemoteException;

	public abstract String getValueByIndex(int index)throws RemoteException;

	public abstract String getCheckValue()throws RemoteException;

	public abstract String getValueByKey(int key)throws RemoteException;

	public abstract String getWhiteBoxKey()throws RemoteException;
	
	public abstract String getSecurityToken()throws RemoteException;
	
}
