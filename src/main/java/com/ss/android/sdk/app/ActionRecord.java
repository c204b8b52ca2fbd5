/*
 * Holds one item action request and the outcome ItemActionThread writes back into it: the request
 * fields are final, and status, session state, expiry and counts are filled in after the reply.
 */
package com.ss.android.sdk.app;

import com.ss.android.sdk.FeedItem;

import java.util.List;

public class ActionRecord {
    public final String action;
    public final long groupId;
    public final FeedItem item;
    public final List platforms;
    public int status;
    public int sessionState;
    public boolean actionExists;
    public String actionExist;
    public boolean expired;
    public String expiredPlatform;
    public long adId;
    public int errorCode;
    /**
     * Each count stays -1 unless the reply carries that field, because the thread reads them with
     * optInt and a -1 default.
     */
    public int diggCount = -1;
    public int buryCount = -1;
    public int repinCount = -1;
    public int commentCount = -1;

    ActionRecord(String action, long groupId, FeedItem item, List platforms) {
        this.action = action;
        this.groupId = groupId;
        this.item = item;
        this.platforms = platforms;
    }
}
