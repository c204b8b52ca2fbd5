package com.ss.android.sdk.feed;

import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.app.SpipeData;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A comment parsed from a server reply, with its creation time preformatted for display.
 */
public class Comment {
    /**
     * SimpleDateFormat is not thread-safe, and this shared static instance is used by every
     * fromJson call.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    public String avatarUrl;
    public long commentId;
    public int buryCount;
    public int diggCount;
    public String platform;
    public String profileUrl;
    public String expiredPlatforms;
    public String replyToText;
    public String signature;
    public long userId;
    public String screenName;
    public boolean userVerified;
    public String dateString = "";
    public long groupId;
    public long createTime;
    public boolean userBuried;
    public boolean userDigged;
    public boolean deleted;
    public boolean fromFriend;

    public String buildQuoteText(SpipeData paramSpipeData) {
        StringBuilder localStringBuilder = new StringBuilder(" ");
        // The quote separator depends on which platform is bound: "|| " for qq_weibo and "// " for
        // all others.
        if (paramSpipeData.isPlatformBound("qq_weibo")) {
            localStringBuilder.append("|| ");
        } else
            localStringBuilder.append("// ");

        if (!StringUtils.isEmpty(this.screenName)) {
            localStringBuilder.append("@").append(this.screenName).append(": ");
        }

        if (!StringUtils.isEmpty(this.signature))
            localStringBuilder.append(this.signature);

        return localStringBuilder.toString();
    }

    public void fromJson(JSONObject paramJSONObject) throws JSONException {
        boolean bool = true;
        // id takes precedence over comment_id, and a reply with neither fails the parse.
        if (paramJSONObject.has("id"))
            this.commentId = paramJSONObject.getLong("id");
        else if (paramJSONObject.has("comment_id")) {
            this.commentId = paramJSONObject.getLong("comment_id");
        } else {
            throw new JSONException("must have comment id");
        }
        this.groupId = paramJSONObject.optLong("group_id");
        this.createTime = paramJSONObject.optLong("create_time");
        this.screenName = paramJSONObject.optString("user_name");
        if (StringUtils.isEmpty(this.screenName)) {
            this.screenName = paramJSONObject.optString("screen_name");
        }
        // text is required, so getString throws if it is missing, unlike the optional fields
        // around it.
        this.signature = paramJSONObject.getString("text");
        this.avatarUrl = paramJSONObject.optString("user_profile_image_url");
        if (StringUtils.isEmpty(this.avatarUrl))
            this.avatarUrl = paramJSONObject.optString("avatar_url");
        this.platform = paramJSONObject.optString("platform");
        this.userVerified = paramJSONObject.optBoolean("user_verified");
        this.userId = paramJSONObject.optLong("user_id");
        this.profileUrl = paramJSONObject.optString("user_profile_url");
        this.diggCount = paramJSONObject.optInt("digg_count");
        this.buryCount = paramJSONObject.optInt("bury_count");
        // Flags arrive as integers and any positive value counts as true.
        this.userDigged = (paramJSONObject.optInt("user_digg") > 0);
        if (paramJSONObject.optInt("user_bury") <= 0)
            bool = false;
        this.userBuried = bool;
        // createTime is in seconds; for example, 1000 becomes 1000000 ms, formatted in the default
        // time zone. A missing value yields the epoch.
        this.dateString = dateFormat.format(new Date(1000L * this.createTime));
    }
}
