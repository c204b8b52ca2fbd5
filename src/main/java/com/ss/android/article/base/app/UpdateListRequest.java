/*
 * Carries one list fetch from startRequest through the worker to handleResponse: the constructor
 * fixes id, direction, cursor and the user id as listId, and parsing fills the result fields.
 * errorCode starts at 18, so a failure that sets no code reports 18.
 */
package com.ss.android.article.base.app;

import com.ss.android.newmedia.data.AdAction;

import java.util.List;

public class UpdateListRequest {
    public final int requestId;
    public final boolean refreshFlag;
    public final long cursor;
    public final long listId;

    public int loginStatus;
    public int source;
    public int errorCode = 18;

    public long maxCursorValue;
    public long minCursorValue;
    public boolean hasMoreFlag;
    public List items;
    public List changeIds;
    public long responseTime;
    public boolean skipAppend;
    public AdAction tips;

    public UpdateListRequest(int requestId, boolean refresh, long cursor, long listId, int source) {
        this.requestId = requestId;
        this.refreshFlag = refresh;
        this.cursor = cursor;
        this.listId = listId;
        this.source = source;
    }
}
