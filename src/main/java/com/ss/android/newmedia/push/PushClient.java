/*
 * Callback contract between PushManager and each registered client: it receives connection events
 * and message bytes, and reports its app id, active flag and last heartbeat.
 */
package com.ss.android.newmedia.push;

import android.os.RemoteException;

import com.ss.android.newmedia.push.connection.ConnectionEvent;

public interface PushClient {
    void onStateChanged(ConnectionEvent connectionevent);

    void onMessage(byte[] message);

    boolean isActive() throws RemoteException;

    long getAppId() throws RemoteException;

    long getLastHeartbeat() throws RemoteException;

    public void onRemoteError();
}
