package com.ss.android.sdk.app;

/**
 * Immutable record of one pending action (its code) on an item at a given timestamp, as kept in
 * the item_action table.
 */
public class ItemStat {
    public final long itemId;
    public final int action;
    public final long timestamp;

    public ItemStat(long itemId, int action, long timestamp) {
        this.itemId = itemId;
        this.action = action;
        this.timestamp = timestamp;
    }
}
