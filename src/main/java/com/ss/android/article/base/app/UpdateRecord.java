package com.ss.android.article.base.app;

/**
 * One update list item as stored in the cache: its cursor data, the item as JSON and when its
 * detail was last refreshed.
 */
public class UpdateRecord {

    public final long updateId;
    public long cursor;
    public long createTime;
    public int flags;
    public String reason;
    public String itemJson;
    public long refreshTime;

    public UpdateRecord(long updateId) {
        this.updateId = updateId;
    }
}
