/*
 * Holds one comment as parsed from a server object, plus a preformatted date string. fromJson
 * fills the fields in place and throws when the id or the text is missing, and buildQuoteText
 * turns the comment into a quoted text string.
 */
package com.ss.android.sdk.feed;

import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.app.SpipeData;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment {
    /**
     * Formats month, day, hour and minute only, with no year; one instance is shared by every
     * Comment.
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

    public String buildQuoteText(SpipeData account) {
        StringBuilder sb = new StringBuilder(" ");
        // Accounts with a qq_weibo binding get the "||" separator and all others get "//". For
        // example, an unbound account with screenName abc and text hi gives " // @abc: hi".
        if (account.isPlatformBound("qq_weibo")) {
            sb.append("|| ");
        } else
            sb.append("// ");

        // An empty screen name drops the whole "@name: " part.
        if (!StringUtils.isEmpty(this.screenName)) {
            sb.append("@").append(this.screenName).append(": ");
        }

        if (!StringUtils.isEmpty(this.signature))
            sb.append(this.signature);

        return sb.toString();
    }

    public void fromJson(JSONObject json) throws JSONException {
        boolean bool = true;
        // The id key is preferred over comment_id; with neither present the parse fails before any
        // field is set.
        if (json.has("id"))
            this.commentId = json.getLong("id");
        else if (json.has("comment_id")) {
            this.commentId = json.getLong("comment_id");
        } else {
            throw new JSONException("must have comment id");
        }
        this.groupId = json.optLong("group_id");
        this.createTime = json.optLong("create_time");
        this.screenName = json.optString("user_name");
        // user_name wins, and screen_name is the fallback when user_name is empty or missing.
        if (StringUtils.isEmpty(this.screenName)) {
            this.screenName = json.optString("screen_name");
        }
        // Unlike the other fields, text is required, and getString throws without it.
        this.signature = json.getString("text");
        this.avatarUrl = json.optString("user_profile_image_url");
        if (StringUtils.isEmpty(this.avatarUrl))
            this.avatarUrl = json.optString("avatar_url");
        this.platform = json.optString("platform");
        this.userVerified = json.optBoolean("user_verified");
        this.userId = json.optLong("user_id");
        this.profileUrl = json.optString("user_profile_url");
        this.diggCount = json.optInt("digg_count");
        this.buryCount = json.optInt("bury_count");
        this.userDigged = (json.optInt("user_digg") > 0);
        // userBuried is true only for a positive user_bury, matching the rule for userDigged
        // above.
        if (json.optInt("user_bury") <= 0)
            bool = false;
        this.userBuried = bool;
        // create_time is in seconds, hence the multiplication by 1000 before formatting.
        this.dateString = dateFormat.format(new Date(1000L * this.createTime));
    }
}
