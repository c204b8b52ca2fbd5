/*
 * Keeps a table of push clients keyed by app id, plus one shared socket connection that is opened
 * while at least one client is registered. register adds a client and calls ensureConnection,
 * which starts the connection when none exists or it is disconnected. Once the connection is
 * handshaked or registered, sendRegistrations sends one entry per client. The manager listens to
 * the connection and passes each state event to every client, while deliverMessage routes incoming
 * bytes to the client with the matching app id; removing the last client disconnects and drops the
 * connection.
 */
package com.ss.android.newmedia.push;

import android.content.Context;
import android.os.RemoteException;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.NotifyService;
import com.ss.android.newmedia.push.connection.ConnectionEvent;
import com.ss.android.newmedia.push.connection.ConnectionState;
import com.ss.android.newmedia.push.connection.PushConnection;
import com.ss.android.newmedia.push.connection.StateListener;
import com.ss.android.newmedia.net.channel.SocketConnection;
import com.ss.android.newmedia.net.channel.message.ItemEntry;
import com.ss.android.newmedia.net.channel.message.ItemListMessage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PushManager implements StateListener {

    /**
     * Last state reported by the connection; static, so every manager instance shares it, and it
     * is written on each state event.
     */
    public static ConnectionState connectionState = ConnectionState.SOCKET_DISCONNECTED;

    /**
     * Maps the Long app id from getAppId to its client; callers pass a long that autoboxes to the
     * same key type, so ids must match exactly.
     */
    private final Map clients = new HashMap();
    private PushConnection connection = null;
    /**
     * Guards only the lazy creation of the connection in startConnection.
     */
    static final Object lock = new Object();

    public PushManager() {
    }

    /**
     * Creates the connection on first use, then connects if it is disconnected and the network is
     * up; when it is already handshaked or registered it resends the client list instead, and any
     * other state, such as one still connecting, is left alone.
     */
    private void startConnection(Context context) throws IOException {
        if (Logger.debug())
            Logger.d("PushService", "startConnection");
        if (!NotifyService.isPushServiceAllowed()) {
            return;
        }

        synchronized (lock) {
            if (connection == null) {
                connection = new SocketConnection(context.getApplicationContext(), this);
            }
        }

        if (connection.getState() == ConnectionState.SOCKET_DISCONNECTED && NetworkUtils.isNetworkAvailable(context)) {
            if (Logger.debug()) {
                Logger.d("PushService", "connect");
            }
            connection.connect();
            // drop a previous registration of this listener before adding it again
            connection.removeStateListener(ConnectionState.ALL, this);
            connection.addStateListener(ConnectionState.ALL, this);
        } else {
            if (connection.getState() == ConnectionState.HANDSSHAKEED || connection.getState() == ConnectionState.REGISTERED) {
                sendRegistrations(context);
            }
        }
    }

    /**
     * Starts the connection only when there is none or it is disconnected, and only if at least
     * one client is registered; an IOException from startConnection is logged, not thrown.
     */
    private void ensureConnection(Context context) {
        if (context == null) {
            return;
        }
        if (!NotifyService.isPushServiceAllowed()) {
            return;
        }

        if (Logger.debug()) {
            if (connection != null) {
                Logger.d("PushService", "Current Connection State = " + connection.getState());
            }
        }
        try {
            if (connection == null || connection.getState() == ConnectionState.SOCKET_DISCONNECTED) {
                if (clients == null || clients.isEmpty()) {
                    return;
                }
                startConnection(context);
            }
        } catch (IOException err) {
            PushUtil.logException(err);
        }
    }

    public void closeConnection() {
        if (connection != null) {
            if (Logger.debug())
                Logger.d("PushService", "closeConnection");
            connection.disconnect();
            // Clearing the field makes the next ensureConnection build a fresh SocketConnection.
            connection = null;
        }
    }

    public void unregister(long appkey, Context context) {
        // Removing an unknown id changes nothing; the connection is closed once no clients remain.
        clients.remove(appkey);
        if (clients == null || clients.isEmpty()) {
            closeConnection();
        }
    }

    public void deliverMessage(long appkey, byte[] message) {
        PushClient client = (PushClient) clients.get(appkey);
        // An id with no registered client is ignored.
        if (client != null)
            try {
                client.onMessage(message);
            } catch (Exception e) {
                // onMessage declares no checked exception, so only a RemoteException is handled here
                if (!(e instanceof RemoteException)) {
                    throw e;
                }
                PushUtil.logException(e);
                client.onRemoteError();
            }
    }

    public void sendHeartBeat(Context context) {
        if (context == null) {
            return;
        }
        if (!NotifyService.isPushServiceAllowed()) {
            return;
        }

        // With no connection this returns, so a heartbeat never creates one.
        if (connection == null) {
            return;
        }

        if (Logger.debug()) {
            Logger.d("PushService", " PushAppManager sendHeartBeat");
        }
        // Relies on state values being ordered: any state from SOCKET_CONNECTED up to but not
        // including SOCKET_DISCONNECTING counts as open, and anything else goes to
        // ensureConnection.
        if (connection != null && connection.getState().getValue() >= ConnectionState.SOCKET_CONNECTED.getValue()
                && connection.getState().getValue() < ConnectionState.SOCKET_DISCONNECTING.getValue()) {
            try {
                connection.sendHeartBeat();
            } catch (IOException err) {
                PushUtil.logException(err);
            }
        } else {
            ensureConnection(context);
        }
    }

    public void register(PushClient client, Context context) {
        if (Logger.debug()) {
            Logger.d("PushService", "register");
        }
        if (client == null || context == null) {
            if (Logger.debug())
                Logger.d("PushService", "app == null || context == null");
            return;
        }
        if (!NotifyService.isPushServiceAllowed()) {
            if (Logger.debug()) {
                Logger.d("PushService", "Not Allow Push Service");
            }
            return;
        }
        try {
            if (Logger.debug())
                Logger.d("PushService", "openConnection");
            // A client with an app id already present replaces the earlier one; if getAppId throws
            // RemoteException the client is never added and is told through onRemoteError.
            clients.put(client.getAppId(),client);
            ensureConnection(context);
        } catch (RemoteException err) {
            PushUtil.logException(err);
            client.onRemoteError();
        }
    }

    @Override
    public void onStateChanged(ConnectionEvent event) {
        // Set before the clients are notified, so a client that reads connectionState in its
        // callback sees the new state.
        connectionState = event.getState();
        Iterator iter = clients.values().iterator();
        while (iter.hasNext()) {
            PushClient client = (PushClient) iter.next();
            client.onStateChanged(event);
        }

    }


    public void sendHandShake(Context context) {
        if (context == null) {
           return;
        }
        if (!NotifyService.isPushServiceAllowed()) {
            return;
        }

        if (connection == null) {
            return;
        }

        if (Logger.debug()) {
            Logger.d("PushService", " PushAppManager sendHandShake");
        }

        // A handshake is sent only right after the socket connects; in any other state this falls
        // back to ensureConnection.
        if (connection != null && connection.getState() == ConnectionState.SOCKET_CONNECTED) {
            connection.sendHandShake();
        } else {
            ensureConnection(context);
        }
    }

    public void sendRegistrations(Context context) {
        if (context == null) {
            return;
        }
        if (!NotifyService.isPushServiceAllowed()) {
            return;
        }
        if (clients == null || clients.isEmpty()) {
            return;
        }
        try {
            if (connection != null
                    && (connection.getState() == ConnectionState.HANDSSHAKEED || connection.getState() == ConnectionState.REGISTERED)) {
                // One message carries an entry per client with its app id, last heartbeat and
                // active flag.
                ItemListMessage m = new ItemListMessage();
                Iterator iter = clients.values().iterator();
                while (iter.hasNext()) {
                    PushClient client = (PushClient) iter.next();
                    ItemEntry entry = new ItemEntry(m);
                    try {
                        entry.id = client.getAppId();
                        entry.index = client.getLastHeartbeat();
                        entry.selected = client.isActive();
                        m.items.add(entry);
                    } catch (RemoteException err) {
                        PushUtil.logException(err);
                        client.onRemoteError();
                    }
                }
                connection.register(m);
            } else {
                ensureConnection(context);
            }
        } catch (NullPointerException e) {
            PushUtil.logException(e);
        } catch (Exception e) {
            PushUtil.logException(e);
        }

    }
}
