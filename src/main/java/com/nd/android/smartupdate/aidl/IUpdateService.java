/*
 * Binder interface for registering an ICallback together with a string parameter.
 */
package com.nd.android.smartupdate.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IUpdateService extends IInterface {
	void registerCallback(String param, ICallback callback) throws RemoteException;
}
