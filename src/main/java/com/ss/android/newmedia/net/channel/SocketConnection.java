package com.ss.android.newmedia.net.channel;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.ss.android.common.logger.DeviceInfo;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.NotifyService;
import com.ss.android.newmedia.net.channel.message.DeviceInfoMessage;
import com.ss.android.newmedia.net.channel.message.ItemListMessage;
import com.ss.android.newmedia.net.channel.message.ServerInfoMessage;
import com.ss.android.newmedia.net.channel.message.StatsMessage;
import com.ss.android.newmedia.push.PushManager;
import com.ss.android.newmedia.push.PushThreadFactory;
import com.ss.android.newmedia.push.PushUtil;
import com.ss.android.newmedia.push.connection.ConnectionEvent;
import com.ss.android.newmedia.push.connection.ConnectionState;
import com.ss.android.newmedia.push.connection.PushConnection;
import com.ss.android.newmedia.push.connection.StateListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The push connection over a TCP socket to the push server.
 *
 * <p>Every frame is a 4-byte little-endian length, then a type byte and the body (length counts
 * the type byte and body). Bodies are msgpack maps written by the message classes:
 * <ul>
 * <li>1 handshake: DeviceInfoMessage from the client; the server's reply may carry "h", the
 * heartbeat interval in seconds.</li>
 * <li>2 server info: ServerInfoMessage from the server.</li>
 * <li>3 register: ItemListMessage from the client; the server answers with an empty frame 3.</li>
 * <li>4 heartbeat: empty, both ways.</li>
 * <li>5 push: from the server, a 4-byte little-endian app id, then a StatsMessage whose "c" holds
 * the message bytes for that app.</li>
 * <li>6 ack: from the client after a push, the app id and a StatsMessage with "rt", the time
 * taken to deliver it (ms).</li>
 * </ul>
 * Connecting and reading run on one worker thread; sends come from the callers' threads.
 */
public class SocketConnection implements PushConnection {
    static final String HOST = "push.service.example";
    static final int PORT = 8090;
    static final int CONNECT_TIMEOUT = 15000;
    static final int DEFAULT_HEARTBEAT_SECONDS = 240;
    static final int MAX_FRAME_LENGTH = 1024 * 1024;

    static final byte TYPE_HANDSHAKE = 1;
    static final byte TYPE_SERVER_INFO = 2;
    static final byte TYPE_REGISTER = 3;
    static final byte TYPE_HEARTBEAT = 4;
    static final byte TYPE_PUSH = 5;
    static final byte TYPE_ACK = 6;

    private final Context context;
    private final PushManager manager;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new PushThreadFactory("connection"));
    private final Map<ConnectionState, List<StateListener>> listeners = new HashMap<ConnectionState, List<StateListener>>();
    private final Object writeLock = new Object();

    private volatile ConnectionState state = ConnectionState.SOCKET_DISCONNECTED;
    private volatile boolean closed;
    private SocketChannel channel;
    private InputStream input;
    private OutputStream output;

    public SocketConnection(Context context, PushManager manager) {
        this.context = context.getApplicationContext();
        this.manager = manager;
    }

    @Override
    public ConnectionState getState() {
        return state;
    }

    @Override
    public void connect() throws IOException {
        synchronized (this) {
            if (closed || state != ConnectionState.SOCKET_DISCONNECTED) {
                return;
            }
            setState(ConnectionState.SOCKET_CONNECTING);
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                openAndRead();
            }
        });
    }

    @Override
    public void disconnect() {
        closed = true;
        if (state != ConnectionState.SOCKET_DISCONNECTED) {
            setState(ConnectionState.SOCKET_DISCONNECTING);
        }
        closeChannel();
        worker.shutdownNow();
    }

    @Override
    public void sendHandShake() {
        DeviceInfoMessage message = new DeviceInfoMessage();
        message.type = 1;
        message.timestamp = System.currentTimeMillis() / 1000;
        try {
            message.netType = (byte) NetworkUtils.getNetworkType2(context).getCode();
        } catch (Exception e) {
            message.netType = 0;
        }
        try {
            message.installId = Long.parseLong(DeviceInfo.getInstallId());
        } catch (Exception e) {
            message.installId = 0;
        }
        try {
            send(TYPE_HANDSHAKE, message.pack());
        } catch (IOException e) {
            PushUtil.logException(e);
            closeChannel();
        }
    }

    @Override
    public void sendHeartBeat() throws IOException {
        send(TYPE_HEARTBEAT, new byte[0]);
    }

    @Override
    public void register(ItemListMessage message) {
        try {
            send(TYPE_REGISTER, message.pack());
        } catch (IOException e) {
            PushUtil.logException(e);
            closeChannel();
        }
    }

    @Override
    public void addStateListener(ConnectionState state, StateListener listener) {
        if (state == null || listener == null) {
            return;
        }
        synchronized (listeners) {
            List<StateListener> list = listeners.get(state);
            if (list == null) {
                list = new ArrayList<StateListener>();
                listeners.put(state, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    @Override
    public void removeStateListener(ConnectionState state, StateListener listener) {
        synchronized (listeners) {
            List<StateListener> list = listeners.get(state);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    // Runs on the worker: connects, shakes hands, then reads frames until the socket fails.
    void openAndRead() {
        try {
            SocketChannel opened = SocketChannel.open();
            synchronized (writeLock) {
                channel = opened;
            }
            opened.socket().connect(new InetSocketAddress(HOST, PORT), CONNECT_TIMEOUT);
            synchronized (writeLock) {
                channel = opened;
                input = new ChannelInputStream(opened);
                output = new ChannelOutputStream(opened);
            }
            if (closed) {
                closeChannel();
                return;
            }
            setState(ConnectionState.SOCKET_CONNECTED);
            sendHandShake();
            while (!closed) {
                readFrame();
            }
        } catch (IOException e) {
            if (Logger.debug()) {
                Logger.d("PushService", "push connection ended: " + e);
            }
        } catch (Exception e) {
            PushUtil.logException(e);
        }
        closeChannel();
    }

    private void readFrame() throws IOException {
        byte[] head = readFully(4);
        int length = PushUtil.bytesToInt(head);
        if (length < 1 || length > MAX_FRAME_LENGTH) {
            throw new IOException("bad frame length " + length);
        }
        byte[] frame = readFully(length);
        byte type = frame[0];
        byte[] body = PushUtil.copyBytes(frame, 1, length - 1);
        switch (type) {
            case TYPE_HANDSHAKE:
                DeviceInfoMessage reply = new DeviceInfoMessage();
                if (body.length > 0) {
                    reply.parse(body);
                }
                scheduleHeartBeat(reply.height > 0 ? reply.height : DEFAULT_HEARTBEAT_SECONDS);
                setState(ConnectionState.HANDSSHAKEED);
                manager.sendRegistrations(context);
                break;
            case TYPE_SERVER_INFO:
                ServerInfoMessage info = new ServerInfoMessage();
                info.parse(body);
                if (Logger.debug()) {
                    Logger.d("PushService", "server info " + info.encoding + " " + info.contentType);
                }
                break;
            case TYPE_REGISTER:
                setState(ConnectionState.REGISTERED);
                break;
            case TYPE_PUSH:
                onPush(body);
                break;
            default:
                // heartbeats and unknown frames carry nothing to act on
                break;
        }
    }

    private void onPush(byte[] body) throws IOException {
        if (body.length < 4) {
            return;
        }
        byte[] appIdBytes = PushUtil.copyBytes(body, 0, 4);
        int appId = PushUtil.bytesToInt(appIdBytes);
        StatsMessage message = new StatsMessage();
        message.parse(PushUtil.copyBytes(body, 4, body.length - 4));
        if (message.content == null) {
            return;
        }
        long start = System.currentTimeMillis();
        PushUtil.acquireWakeLock(context);
        try {
            manager.deliverMessage(appId, message.content);
        } finally {
            PushUtil.releaseWakeLock();
        }
        StatsMessage ack = new StatsMessage();
        ack.responseTime = System.currentTimeMillis() - start;
        byte[] packed = ack.pack();
        if (packed == null) {
            return;
        }
        byte[] ackBody = new byte[4 + packed.length];
        System.arraycopy(appIdBytes, 0, ackBody, 0, 4);
        System.arraycopy(packed, 0, ackBody, 4, packed.length);
        send(TYPE_ACK, ackBody);
    }

    private byte[] readFully(int count) throws IOException {
        InputStream in = input;
        if (in == null) {
            throw new IOException("not connected");
        }
        byte[] data = new byte[count];
        int offset = 0;
        while (offset < count) {
            int read = in.read(data, offset, count - offset);
            if (read < 0) {
                throw new IOException("connection closed by server");
            }
            offset += read;
        }
        return data;
    }

    private void send(byte type, byte[] body) throws IOException {
        if (body == null) {
            throw new IOException("message could not be packed");
        }
        byte[] frame = new byte[5 + body.length];
        System.arraycopy(PushUtil.intToBytes(body.length + 1, 4), 0, frame, 0, 4);
        frame[4] = type;
        System.arraycopy(body, 0, frame, 5, body.length);
        synchronized (writeLock) {
            if (output == null) {
                throw new IOException("not connected");
            }
            output.write(frame, 0, frame.length);
        }
    }

    // Asks NotifyService, through the alarm, for a heartbeat every interval seconds.
    private void scheduleHeartBeat(int seconds) {
        try {
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent intent = PendingIntent.getService(context, 0,
                    NotifyService.createHeartBeatIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);
            long interval = seconds * 1000L;
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, intent);
        } catch (Exception e) {
            PushUtil.logException(e);
        }
    }

    private void cancelHeartBeat() {
        try {
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent intent = PendingIntent.getService(context, 0,
                    NotifyService.createHeartBeatIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);
            alarm.cancel(intent);
        } catch (Exception e) {
            PushUtil.logException(e);
        }
    }

    private void closeChannel() {
        SocketChannel old;
        synchronized (writeLock) {
            old = channel;
            channel = null;
            input = null;
            output = null;
        }
        if (old != null) {
            try {
                old.close();
            } catch (IOException e) {
            }
        }
        cancelHeartBeat();
        if (state != ConnectionState.SOCKET_DISCONNECTED) {
            setState(ConnectionState.SOCKET_DISCONNECTED);
        }
    }

    private void setState(ConnectionState next) {
        ConnectionState previous;
        synchronized (this) {
            previous = state;
            state = next;
        }
        if (previous == next) {
            return;
        }
        ConnectionEvent event = new ConnectionEvent(previous, next);
        List<StateListener> targets = new ArrayList<StateListener>();
        synchronized (listeners) {
            List<StateListener> forState = listeners.get(next);
            if (forState != null) {
                targets.addAll(forState);
            }
            List<StateListener> forAll = listeners.get(ConnectionState.ALL);
            if (forAll != null) {
                for (StateListener listener : forAll) {
                    if (!targets.contains(listener)) {
                        targets.add(listener);
                    }
                }
            }
        }
        for (StateListener listener : targets) {
            try {
                listener.onStateChanged(event);
            } catch (Exception e) {
                PushUtil.logException(e);
            }
        }
    }
}
