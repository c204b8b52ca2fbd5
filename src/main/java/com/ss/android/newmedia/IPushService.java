package com.ss.android.newmedia;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the push service (NotifyService) offers to the apps bound to it: an app registers its
 * callback to receive push messages and unregisters it when the connection goes. ServiceBinder is
 * the binder side, and ServiceBinder.asInterface gives the caller's side.
 */
public interface IPushService extends IInterface {

    void registerApp(AppCallbackItem item) throws RemoteException;

    void unregisterApp(AppCallbackItem item) throws RemoteException;
}
