package com.ss.android.article.base.app;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A comment on an update post, optionally a reply to another user.
 */
public class Comment {

    public final long id;
    public UserInfo user;
    /** The user this comment replies to, or null. */
    public UserInfo replyTo;
    public String text;
    /** Creation time, in seconds. */
    public long createTime;

    public Comment(long id) {
        this.id = id;
    }

    /**
     * Null for null JSON or a comment without a positive id.
     */
    public static Comment parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        long id = json.optLong("id");
        if (id <= 0) {
            id = json.optLong("comment_id");
        }
        if (id <= 0) {
            return null;
        }
        Comment comment = new Comment(id);
        comment.text = json.optString("text");
        comment.createTime = json.optLong("create_time");
        comment.user = UserInfo.fromJson(json.optJSONObject("user"), true);
        comment.replyTo = UserInfo.fromJson(json.optJSONObject("reply_to_user"), true);
        return comment;
    }

    /** Written with the keys parse reads. */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("text", text);
        json.put("create_time", createTime);
        if (user != null) {
            json.put("user", user.toJson());
        }
        if (replyTo != null) {
            json.put("reply_to_user", replyTo.toJson());
        }
        return json;
    }
}
