/*
 * Five Binder callbacks that report start, progress as a single value or as current of total,
 * completion and error, each able to throw RemoteException.
 */
package com.nd.android.smartupdate.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICallback extends IInterface {
	void onStart() throws RemoteException;

	void onComplete() throws RemoteException;

	void onProgress(long progress) throws RemoteException;

	void onProgressRange(long current, long total) throws RemoteException;

	void onError() throws RemoteException;
}
