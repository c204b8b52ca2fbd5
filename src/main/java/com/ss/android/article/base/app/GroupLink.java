package com.ss.android.article.base.app;

import android.content.Context;
import android.content.Intent;

import com.ss.android.article.base.activity.DetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The article (group) an update or a message refers to, and how to open it.
 */
public class GroupLink {

    public final long id;
    public String title;
    public String imageUrl;

    public GroupLink(long id) {
        this.id = id;
    }

    /**
     * Null for null JSON or a group without a positive id.
     */
    public static GroupLink fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        long id = json.optLong("group_id");
        if (id <= 0) {
            return null;
        }
        GroupLink group = new GroupLink(id);
        group.title = json.optString("title");
        group.imageUrl = json.optString("image_url");
        return group;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("group_id", id);
        json.put("title", title);
        json.put("image_url", imageUrl);
        return json;
    }

    /**
     * Opens the article's detail page; source is reported as its detail source, and viewComments
     * opens it at the comments.
     */
    public static void open(Context context, GroupLink group, String source, boolean viewComments) {
        if (context == null || group == null || group.id <= 0) {
            return;
        }
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("view_single_id", true);
        intent.putExtra("item_id", group.id);
        intent.putExtra("detail_source", source);
        intent.putExtra("view_comments", viewComments);
        context.startActivity(intent);
    }
}
