/*
 * Page of loaded comments with a hasMore flag and a total count.
 */
package com.ss.android.sdk.app;

import java.util.ArrayList;
import java.util.List;

public class CommentList
{
    public final List              list;
    public boolean                 hasMore;
    public int                     total;


    public CommentList() {
        this(null);
    }


    /**
     * Copies the source's items into a new list along with total and hasMore. A null source gives
     * an empty list, hasMore true and total 0.
     */
    public CommentList(CommentList other) {
        hasMore = true;
        list = new ArrayList();
        if (other == null) {
            return;
        }
        list.addAll(other.list);
        total = other.total;
        hasMore = other.hasMore;
    }
}
