/*
 * Carries refreshed counters for one group id, filled from a server stats object.
 */
package com.ss.android.sdk.feed;

import com.ss.android.sdk.FeedItem;

import org.json.JSONObject;

public class CountsUpdate {
    public final long groupId;
    public FeedItem item;
    public int commentCount;
    public int diggCount;
    public int repinCount;
    public boolean userDigg;
    public int buryCount;
    public boolean userBury;

    public CountsUpdate(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Missing counters read as 0, and userDigg and userBury are true only for a positive value. So
     * absent fields reset earlier values rather than keep them.
     */
    public void parseStats(JSONObject json) {
        this.commentCount = json.optInt("comment_count");
        this.diggCount = json.optInt("digg_count");
        this.buryCount = json.optInt("bury_count");
        this.repinCount = json.optInt("repin_count");
        this.userDigg = (json.optInt("user_digg") > 0);
        this.userBury = (json.optInt("user_bury") > 0);
    }
}
