/*
 * Holds the state of one comment load for a group: the list position, a page of items, the total
 * count and whether more exist. Each new instance starts with a page size of 20 and an empty item
 * list.
 */
package com.ss.android.article.base.activity;

import java.util.ArrayList;
import java.util.List;

class LoadState {
    public boolean firstPage;
    public long groupId;
    public int pageSize;
    public int position;
    public List items;
    public int totalCount;
    public boolean hasMore;

    public LoadState(long groupId, int position, boolean firstPage) {
        this.groupId = groupId;
        this.position = position;
        this.pageSize = 20;
        this.firstPage = firstPage;
        this.items = new ArrayList();
    }
}
