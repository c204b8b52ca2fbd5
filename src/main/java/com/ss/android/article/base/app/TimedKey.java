/*
 * Pairs a key with its fixed creation timestamp and a mutable lastUsed time.
 */
package com.ss.android.article.base.app;

public class TimedKey {
    public long lastUsed;
    public final String key;
    public final long timestamp;

    public TimedKey(long timestamp, String key) {
        this.timestamp = timestamp;
        this.key = key;
    }
}
