/*
 * Service side of IUpdateService: onTransact unpacks registerCallback calls and forwards them to
 * the subclass. asInterface returns a local service directly or wraps a remote binder in
 * IUpdateServiceProxy.
 */
package com.nd.android.smartupdate.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IUpdateServiceStub extends Binder implements IUpdateService {

	/**
	 * Shared with IUpdateServiceProxy, which writes it as the interface token.
	 */
	static final String DESCRIPTOR = "com.nd.android.smartupdate.aidl.IUpdateService";

	static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 0;

	/**
	 * Cast an IBinder object into an IUpdateService interface, generating a
	 * proxy if needed.
	 */
	static public IUpdateService asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof IUpdateService))) {
			return ((IUpdateService) iin);
		}
		return new IUpdateServiceProxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_registerCallback: {
				data.enforceInterface(DESCRIPTOR);
				String param;
				// Arguments are read in the order the proxy writes them: the string first, then
				// the binder.
				param = data.readString();
				ICallback callback;
				// The received binder is turned into an ICallback, which is a proxy when it comes
				// from another process, or null when the sender passed none.
				callback = ICallbackStub.asInterface(data.readStrongBinder());
				this.registerCallback(param, callback);
				reply.writeNoException();
				return true;
			}
		}
		return super.onTransact(code, data, reply, flags);
	}

}
