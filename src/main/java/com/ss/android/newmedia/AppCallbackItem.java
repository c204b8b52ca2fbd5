package com.ss.android.newmedia;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * An app's callback as the push service holds it: who the app is, whether it wants pushes, and
 * where its messages go. AppCallbackStub is the app's binder side; the service reaches it through
 * AppCallbackStub.asInterface.
 */
public interface AppCallbackItem extends IInterface {

    long getAppId() throws RemoteException;

    long getInstallId() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    /**
     * Delivers one push message; the bundle carries it as JSON text under "message".
     */
    void onMessage(Bundle data) throws RemoteException;
}
