package com.ss.android.article.base.app;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The media account (pgc) an update message comes from, and the article title it names.
 */
public class PgcInfo {

    public final long mediaId;
    public String name;
    public String avatarUrl;
    public String title;

    public PgcInfo(long mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Null for null JSON or a media account without a positive id.
     */
    public static PgcInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        long mediaId = json.optLong("media_id");
        if (mediaId <= 0) {
            return null;
        }
        PgcInfo info = new PgcInfo(mediaId);
        info.name = json.optString("name");
        info.avatarUrl = json.optString("avatar_url");
        info.title = json.optString("title");
        return info;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("media_id", mediaId);
        json.put("name", name);
        json.put("avatar_url", avatarUrl);
        json.put("title", title);
        return json;
    }
}
