package com.nd.android.smartupdate.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of ICallback: each call is written into a Parcel and sent through the remote
 * binder, where ICallbackStub.onTransact reads it back.
 */
class ICallbackProxy implements ICallback {

	private static final String DESCRIPTOR = "com.nd.android.smartupdate.aidl.ICallback";

	private IBinder remote;

	ICallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onStart() throws RemoteException {
		call(ICallbackStub.TRANSACTION_onStart);
	}

	@Override
	public void onComplete() throws RemoteException {
		call(ICallbackStub.TRANSACTION_onComplete);
	}

	@Override
	public void onProgress(long progress) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeLong(progress);
			remote.transact(ICallbackStub.TRANSACTION_onProgress, data, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onProgressRange(long current, long total) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeLong(current);
			data.writeLong(total);
			remote.transact(ICallbackStub.TRANSACTION_onProgressRange, data, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onError() throws RemoteException {
		call(ICallbackStub.TRANSACTION_onError);
	}

	/** Sends a call without arguments. */
	private void call(int code) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(code, data, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			data.recycle();
		}
	}

}
