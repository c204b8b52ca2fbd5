package com.ss.android.sdk.feed;

import com.ss.android.sdk.app.CommentList;
import com.ss.android.sdk.FeedItem;

/**
 * Describes one comment load for an article; the request fields are final, while the result
 * fields (the three lists, totalCount, errorCode, banComment, foldComments) are filled by the
 * load. type -2 loads all lists at once, 3 pages the hot list, 1 the recent list, 2 the all list.
 */
public class CommentLoadEvent {
    public final int count;
    public boolean loading;
    public final boolean pinned;
    public final int type;
    public final FeedItem article;
    public final int offset;
    public final long threadId;
    public final long stickCommentId;
    public int loadedCount;
    public int totalCount;
    public boolean noMore;
    public CommentList hotList;
    public CommentList recentList;
    public final int kind;
    public CommentList allList;
    public int errorCode;
    public boolean banComment;
    public boolean foldComments;

    public CommentLoadEvent(int kind, FeedItem article, int type, int offset, int count, long stickCommentId, boolean pinned) {
        this.loading = false;
        this.noMore = false;
        this.kind = kind;
        this.offset = offset;
        this.count = count;
        // threadId is copied from the item, so a null item throws here.
        this.threadId = article.itemId;
        this.article = article;
        this.type = type;
        this.stickCommentId = stickCommentId;
        this.pinned = pinned;
    }
}
