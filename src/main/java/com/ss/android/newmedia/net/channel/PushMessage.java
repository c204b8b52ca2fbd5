package com.ss.android.newmedia.net.channel;

import com.ss.android.newmedia.net.channel.message.MessageIdStore;

/**
 * The id of one push or notify message and when it was received (ms), used to tell a repeated
 * message from a new one. It belongs to the store it is checked against.
 */
public class PushMessage {
    public final MessageIdStore store;
    public long id;
    public long time;

    public PushMessage(MessageIdStore store) {
        this.store = store;
    }

    @Override
    public String toString() {
        return "PushMessage{id=" + id + ", time=" + time + "}";
    }
}
