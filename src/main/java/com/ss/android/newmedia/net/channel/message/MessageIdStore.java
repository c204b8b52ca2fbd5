package com.ss.android.newmedia.net.channel.message;

import com.ss.android.newmedia.net.channel.PushMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ids of the most recent messages received, oldest first, kept so a message that comes again
 * is recognised. It holds at most MAX_COUNT ids and is saved in the settings as a JSON array of
 * {"id", "time"} objects.
 */
public class MessageIdStore {
    static final int MAX_COUNT = 100;

    private final List<PushMessage> messages = new ArrayList<PushMessage>();

    /**
     * Adds the message, or moves an earlier message with the same id to the end with the new
     * time, dropping the oldest ids beyond MAX_COUNT.
     */
    public synchronized void add(PushMessage message) {
        if (message == null) {
            return;
        }
        removeId(message.id);
        PushMessage copy = new PushMessage(this);
        copy.id = message.id;
        copy.time = message.time;
        messages.add(copy);
        while (messages.size() > MAX_COUNT) {
            messages.remove(0);
        }
    }

    public synchronized boolean contains(PushMessage message) {
        return find(message) != null;
    }

    /**
     * The stored message with the same id, or null.
     */
    public synchronized PushMessage find(PushMessage message) {
        if (message == null) {
            return null;
        }
        for (PushMessage stored : messages) {
            if (stored.id == message.id) {
                return stored;
            }
        }
        return null;
    }

    public synchronized String serialize() {
        JSONArray array = new JSONArray();
        try {
            for (PushMessage stored : messages) {
                JSONObject json = new JSONObject();
                json.put("id", stored.id);
                json.put("time", stored.time);
                array.put(json);
            }
        } catch (Exception e) {
        }
        return array.toString();
    }

    /**
     * Replaces the ids with those in text; empty or malformed text leaves the store empty.
     */
    public synchronized void deserialize(String text) {
        messages.clear();
        if (text == null || text.length() == 0) {
            return;
        }
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json == null) {
                    continue;
                }
                PushMessage stored = new PushMessage(this);
                stored.id = json.optLong("id");
                stored.time = json.optLong("time");
                messages.add(stored);
            }
            while (messages.size() > MAX_COUNT) {
                messages.remove(0);
            }
        } catch (Exception e) {
            messages.clear();
        }
    }

    private void removeId(long id) {
        Iterator<PushMessage> iterator = messages.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().id == id) {
                iterator.remove();
            }
        }
    }
}
