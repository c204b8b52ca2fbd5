/*
 * Holds a media account's id, verification flag, avatar URL, name and description, built from JSON
 * and written back to JSON.
 */
package com.ss.android.article.base.app;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfo {
    public final long mediaId;
    
    public boolean userVerified;

    public String avatarUrl;
    
    public String name;

    public String description;

    public MediaInfo(long id) {
        mediaId = id;
    }

    /**
     * Returns null for a null object, or when media_id is missing or not positive, since optLong
     * yields 0 for a missing key; fillFromJson always returns true, so its check never discards a
     * result.
     */
    public static MediaInfo fromJson(JSONObject obj) {
        MediaInfo mediaInfo = null;
        if (obj != null) {
            long mediaId;
            mediaId = obj.optLong("media_id");            
            if (mediaId > 0) {
                mediaInfo = new MediaInfo(mediaId);
                if (!mediaInfo.fillFromJson(obj)) {
                    mediaInfo = null;
                }
            }
        }
        return mediaInfo;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("media_id", mediaId);
        obj.put("user_verified", userVerified);
        obj.put("avatar_url", avatarUrl);
        obj.put("name", name);
        obj.put("description", description);
        return obj;
    }

    /**
     * Missing string keys become empty strings through optString, and a missing user_verified
     * becomes false.
     */
    public boolean fillFromJson(JSONObject obj) {
        userVerified = obj.optBoolean("user_verified");
        avatarUrl = obj.optString("avatar_url");
        name = obj.optString("name");
        description = obj.optString("description");
        return true;
    }
}
