package com.ss.android.newmedia.push.connection;

/**
 * States of the push connection, in the order a connection passes through them; getValue keeps
 * that order, so a range of states can be tested by value. ALL is no state of its own: it
 * registers a listener for every state.
 */
public enum ConnectionState {
    ALL(-1),
    SOCKET_DISCONNECTED(0),
    SOCKET_CONNECTING(1),
    SOCKET_CONNECTED(2),
    HANDSSHAKEED(3),
    REGISTERED(4),
    SOCKET_DISCONNECTING(5);

    private final int value;

    ConnectionState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
