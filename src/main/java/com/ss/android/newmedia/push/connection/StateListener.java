package com.ss.android.newmedia.push.connection;

/**
 * Told of every state change of a push connection it is registered with.
 */
public interface StateListener {
    void onStateChanged(ConnectionEvent event);
}
