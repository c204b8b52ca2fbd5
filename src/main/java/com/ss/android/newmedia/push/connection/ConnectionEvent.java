package com.ss.android.newmedia.push.connection;

/**
 * One change of the push connection's state, from one state to another.
 */
public class ConnectionEvent {
    private final ConnectionState from;
    private final ConnectionState to;

    public ConnectionEvent(ConnectionState from, ConnectionState to) {
        this.from = from;
        this.to = to;
    }

    public ConnectionState getFrom() {
        return from;
    }

    public ConnectionState getTo() {
        return to;
    }

    /**
     * The state the connection is in after this change.
     */
    public ConnectionState getState() {
        return to;
    }
}
