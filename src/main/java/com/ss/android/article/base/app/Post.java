package com.ss.android.article.base.app;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An update (post) in the friends' update feed: the message, its comments and the users who
 * digged it.
 */
public class Post extends BaseMessage {

    /** The comments shown with the post (Comment), newest first, and how many there are. */
    public final List comments = new ArrayList();
    public int commentCount;
    /** Users who digged the post (UserInfo), how many of them may be named, and the diggs. */
    public final List diggList = new ArrayList();
    public int diggUserCount;
    public int diggCount;
    /** Whether the current user digged the post. */
    public boolean userDigg;
    public boolean deleted;

    public Post(long id) {
        super(id);
    }

    /**
     * Null for null JSON or a post without a positive id.
     */
    public static Post parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        long id = json.optLong("id");
        if (id <= 0) {
            return null;
        }
        Post post = new Post(id);
        return post.parseFromJson(json) ? post : null;
    }

    @Override
    protected boolean parseFromJson(JSONObject json) {
        super.parseFromJson(json);
        comments.clear();
        JSONArray commentArray = json.optJSONArray("comments");
        if (commentArray != null) {
            for (int i = 0; i < commentArray.length(); i++) {
                Comment comment = Comment.parse(commentArray.optJSONObject(i));
                if (comment != null) {
                    comments.add(comment);
                }
            }
        }
        commentCount = json.optInt("comment_count");
        diggList.clear();
        JSONArray diggArray = json.optJSONArray("digg_list");
        if (diggArray != null) {
            for (int i = 0; i < diggArray.length(); i++) {
                UserInfo user = UserInfo.fromJson(diggArray.optJSONObject(i), true);
                if (user != null) {
                    diggList.add(user);
                }
            }
        }
        diggCount = json.optInt("digg_count");
        diggUserCount = json.optInt("digg_user_count", diggList.size());
        userDigg = json.optInt("user_digg") > 0;
        deleted = json.optInt("delete") > 0;
        return true;
    }

    /** Written with the keys parse reads. */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        if (cursorInfo != null) {
            json.put("cursor", cursorInfo.timestamp);
            json.put("create_time", cursorInfo.cursor);
            json.put("flags", cursorInfo.flags);
            json.put("reason", cursorInfo.title);
        } else {
            json.put("create_time", createTime);
        }
        json.put("type", type);
        json.put("content", content);
        json.put("action_desc", actionDesc);
        json.put("device_type", deviceType);
        json.put("device_model", deviceModel);
        json.put("modify_time", modifyTime);
        if (user != null) {
            json.put("user", user.toJson());
        }
        if (group != null) {
            json.put("group", group.toJson());
        }
        JSONArray commentArray = new JSONArray();
        for (Object comment : comments) {
            commentArray.put(((Comment) comment).toJson());
        }
        json.put("comments", commentArray);
        json.put("comment_count", commentCount);
        JSONArray diggArray = new JSONArray();
        for (Object user : diggList) {
            diggArray.put(((UserInfo) user).toJson());
        }
        json.put("digg_list", diggArray);
        json.put("digg_count", diggCount);
        json.put("digg_user_count", diggUserCount);
        json.put("user_digg", userDigg ? 1 : 0);
        json.put("delete", deleted ? 1 : 0);
        return json;
    }

    /**
     * Takes over the message and the post fields of src (see BaseMessage.copyFrom).
     */
    public void copyFrom(Post src) {
        if (src == null || src == this) {
            return;
        }
        super.copyFrom(src);
        comments.clear();
        comments.addAll(src.comments);
        commentCount = src.commentCount;
        diggList.clear();
        diggList.addAll(src.diggList);
        diggUserCount = src.diggUserCount;
        diggCount = src.diggCount;
        userDigg = src.userDigg;
        deleted = src.deleted;
    }

    /** Adds a comment the user just posted at the top. */
    public void addComment(Comment comment) {
        if (comment == null) {
            return;
        }
        comments.add(0, comment);
        commentCount++;
    }

    /** Records the user's digg: the user goes first in the digg list. */
    public void addDigg(UserInfo user) {
        userDigg = true;
        diggCount++;
        if (user != null) {
            diggList.add(0, user);
            diggUserCount++;
        }
    }
}
