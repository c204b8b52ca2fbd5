/*
 * Receiving side of ICallback: a Binder that unpacks incoming transactions and dispatches them to
 * the abstract callback methods a subclass implements. asInterface hands callers either the local
 * object or an ICallbackProxy around a remote binder. onTransact maps each code to a method,
 * reading arguments in the order the sender wrote them.
 */
package com.nd.android.smartupdate.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ICallbackStub extends Binder implements ICallback {

	/**
	 * Interface token checked on each dispatched call; both sides must use the same string.
	 */
	private static final String DESCRIPTOR = "com.nd.android.smartupdate.aidl.ICallback";

	/**
	 * Codes are offsets from FIRST_CALL_TRANSACTION and need not follow declaration order, but the
	 * sending side must use the same numbers.
	 */
	static final int TRANSACTION_onProgress = IBinder.FIRST_CALL_TRANSACTION + 0;
	static final int TRANSACTION_onStart = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_onComplete = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_onProgressRange = IBinder.FIRST_CALL_TRANSACTION + 3;
	static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 4;

	/**
	 * Construct the stub and attach it to the interface.
	 */
	public ICallbackStub() {
		// Registering the descriptor lets queryLocalInterface return this object within the same
		// process.
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Cast an IBinder object into an ICallback interface, generating a proxy if
	 * needed.
	 */
	static public ICallback asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		// For a same-process binder, the object is used directly without marshalling.
		if (((iin != null) && (iin instanceof ICallback))) {
			return ((ICallback) iin);
		}
		return new ICallbackProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_onProgress: {
				// enforceInterface throws if the parcel's token differs from DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				long progress;
				progress = data.readLong();
				this.onProgress(progress);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onStart: {
				data.enforceInterface(DESCRIPTOR);
				this.onStart();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onComplete: {
				data.enforceInterface(DESCRIPTOR);
				this.onComplete();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onProgressRange: {
				data.enforceInterface(DESCRIPTOR);
				long current;
				// The two longs are read in order, current first and then total, matching the
				// parameter order.
				current = data.readLong();
				long total;
				total = data.readLong();
				this.onProgressRange(current, total);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onError: {
				data.enforceInterface(DESCRIPTOR);
				this.onError();
				reply.writeNoException();
				return true;
			}
		}
		// Unknown codes fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

}
