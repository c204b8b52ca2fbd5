package com.ss.android.article.base.app;

/**
 * One update list item as stored in the cache: its cursor data, the item as JSON and when its
 * detail was last refreshed.
 */
public class UpdateRecord
{

    /**
     * Raw JSON text of the item. The list savers store it as is.
     */
    public String itemJson;
    public long updateId;

    public long cursor;

    public long createTime;
    public long refreshTime;
    public int flags;

    public String reason;

    public UpdateRecord(long id) {
        updateId = id;
    }
}
