package com.ss.android.newmedia.push.connection;

import com.ss.android.newmedia.net.channel.message.ItemListMessage;

import java.io.IOException;

/**
 * A long-lived connection to the push server. It connects, says who the device is (handshake),
 * registers the apps that want pushes, keeps itself alive with heartbeats and reports each state
 * change to its listeners.
 */
public interface PushConnection {

    ConnectionState getState();

    /**
     * Starts connecting; the result arrives as state changes.
     */
    void connect() throws IOException;

    void disconnect();

    void sendHandShake();

    void sendHeartBeat() throws IOException;

    /**
     * Sends the list of apps, one entry each, that should get pushes over this connection.
     */
    void register(ItemListMessage message);

    /**
     * Adds a listener for changes into state, or for every change when state is ALL.
     */
    void addStateListener(ConnectionState state, StateListener listener);

    void removeStateListener(ConnectionState state, StateListener listener);
}
