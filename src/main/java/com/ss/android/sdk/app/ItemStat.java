package com.ss.android.sdk.app;

/**
 * Immutable record of a count for one group id at a given timestamp.
 */
public class ItemStat {
    public final long groupId;
    public final int count;
    public final long timestamp;

    public ItemStat(long groupId, int count, long timestamp) {
        this.groupId = groupId;
        this.count = count;
        this.timestamp = timestamp;
    }
}
