/*
 * Holds one page of list data plus the paging and error fields that DataLoader.doLoad fills and
 * onLoadResult reads.
 */
package com.ss.android.sdk.app;

import java.util.List;

public class ListResult {
    public int total;
    public final int requestId;
    public int errorCode = 18;
    public List items;
    public boolean hasMore;
    public String cursor;
    public boolean hasTop;
    public long lastTime;
    public int pageCount;
    public int extraCount;

    public ListResult(int requestId) {
        this.requestId = requestId;
    }
}
