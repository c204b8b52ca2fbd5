/*
 * Holds one user as shown in friend and relation lists, with follow flags that FollowTask updates
 * in place. fromJson builds an item from a server object, and getKey identifies the item by its
 * user id.
 */
package com.ss.android.sdk.feed;

import com.ss.android.newmedia.app.CellItem;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseItem implements CellItem {
    public final long userId;
    public boolean loading;
    public boolean isOfficial;
    public int status;
    public String lastUpdate;
    public String name;
    public String bio;
    public String avatarUrl;
    public boolean isFollowing;
    public long createTime;
    public String title;
    public String screenName;
    public String url;
    public String token;
    public boolean isFollowed;
    public boolean userVerified;
    public boolean resumed;
    public String reason;
    public String platform;
    public String mobileHash;
    public String displayInfo;
    public int isNew;
    public boolean isSns;

    public BaseItem(long userId) {
        this.userId = userId;
        this.loading = false;
        this.isOfficial = false;
        this.status = 0;
    }

    public static BaseItem fromJson(JSONObject json) throws JSONException {
        if (json == null)
            return null;
        // getLong throws JSONException when user_id is missing or not numeric, while an id of 0 or
        // less yields null instead of an item.
        long l = json.getLong("user_id");
        if (l <= 0L)
            return null;
        BaseItem item = new BaseItem(l);
        item.createTime = json.optLong("create_time");
        item.name = json.optString("name");
        item.screenName = json.optString("screen_name");
        item.avatarUrl = json.optString("avatar_url");
        item.isFollowing = json.optBoolean("is_following");
        item.isFollowed = json.optBoolean("is_followed");
        // Only type 1 marks an official account; a missing type reads as 0.
        item.isOfficial = (json.optInt("type") == 1);
        item.lastUpdate = json.optString("last_update");
        item.userVerified = json.optBoolean("user_verified");
        return item;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public String getKey() {
        // The key is the decimal user id, so user 42 has the key "42".
        return String.valueOf(this.userId);
    }
}
