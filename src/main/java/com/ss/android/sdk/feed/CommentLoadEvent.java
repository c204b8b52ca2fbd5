package com.ss.android.sdk.feed;

import com.ss.android.sdk.app.CommentList;
import com.ss.android.sdk.FeedItem;

/**
 * Describes one comment load for a thread; the identity fields are final, while progress fields
 * such as loadedCount and noMore change as pages load.
 */
public class CommentLoadEvent {
    public final int count;
    public boolean loading;
    public final boolean pinned;
    public final int type;
    public final FeedItem thread;
    public final int style;
    public final long threadId;
    public final long timestamp;
    public int loadedCount;
    public int totalCount;
    public boolean noMore;
    public CommentList firstTask;
    public CommentList secondTask;
    public final int flags;
    public CommentList thirdTask;

    public CommentLoadEvent(int paramInt1, FeedItem paramFeedItem, int paramInt2, int paramInt3, int paramInt4, long paramLong, boolean paramBoolean) {
        this.loading = false;
        this.noMore = false;
        this.type = paramInt1;
        this.style = paramInt3;
        this.flags = paramInt4;
        // threadId is copied from the item, so a null item throws here.
        this.threadId = paramFeedItem.itemId;
        this.thread = paramFeedItem;
        this.count = paramInt2;
        this.timestamp = paramLong;
        this.pinned = paramBoolean;
    }
}
