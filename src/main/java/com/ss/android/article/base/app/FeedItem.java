/*
 * Feed entry keyed by the id given to BaseItem, with public fields set directly.
 */
package com.ss.android.article.base.app;

import com.ss.android.sdk.feed.BaseItem;

public class FeedItem extends BaseItem {
    public int count;
    public int index;
    public String label;
    public String link;
    public int kind;

    public FeedItem(long adId) {
        super(adId);
    }
}
