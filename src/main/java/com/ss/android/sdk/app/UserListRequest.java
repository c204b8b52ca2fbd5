/*
 * Per-load request and reply: the id and offset fixed at start, plus reply users, total, hasMore
 * and an errorCode that starts at 18.
 */
package com.ss.android.sdk.app;

import java.util.List;

public class UserListRequest
{
    public boolean hasMore;
    public int     errorCode;
    public List    users;
    public int     total;
    public int     offset;
    public final int     requestId;


    public UserListRequest(int requestId, int offset) {
        errorCode = 18;
        this.requestId = requestId;
        this.offset = offset;
    }
}
