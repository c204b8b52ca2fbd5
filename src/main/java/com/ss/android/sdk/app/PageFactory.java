/*
 * Creates a CommentBundle for a feed item, or attaches one to it.
 */
package com.ss.android.sdk.app;

import com.ss.android.sdk.FeedItem;

public interface PageFactory
{
    CommentBundle createPage(FeedItem feedItem);

    void attachPage(FeedItem feedItem, CommentBundle bundle);
}
