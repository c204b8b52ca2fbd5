/*
 * Client-side IUpdateService that marshals registerCallback into a Parcel and sends it through the
 * remote binder.
 */
package com.nd.android.smartupdate.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IUpdateServiceProxy implements IUpdateService {

	private IBinder remote;

	IUpdateServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void registerCallback(String param, ICallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(IUpdateServiceStub.DESCRIPTOR);
			data.writeString(param);
			// A null callback is sent as a null binder.
			data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
			remote.transact(IUpdateServiceStub.TRANSACTION_registerCallback, data, reply, 0);
			// Rethrows any exception the service wrote into the reply.
			reply.readException();
		}
		finally {
			// Both parcels go back to the pool even if transact throws.
			reply.recycle();
			data.recycle();
		}
	}

}
