package com.ss.android.newmedia.feedback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message of the conversation between the user and the app's support: type 0 was written by
 * the user, type 1 is a reply. pubDate is in seconds; the image, when there is one, comes with its
 * size so its row can be laid out before it loads.
 */
public class FeedbackMessage {
    public long id;
    public String content;
    public long pubDate;
    public int type;
    public String avatarUrl;
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
    public List links;

    /**
     * Reads {"id", "content", "pub_date", "type", "avatar_url", "image_url", "image_width",
     * "image_height", "links": [{"url", "start", "length"}]}.
     */
    public static FeedbackMessage fromJson(JSONObject json) {
        FeedbackMessage message = new FeedbackMessage();
        message.id = json.optLong("id");
        message.content = json.optString("content");
        message.pubDate = json.optLong("pub_date");
        message.type = json.optInt("type");
        message.avatarUrl = json.optString("avatar_url", null);
        message.imageUrl = json.optString("image_url", null);
        message.imageWidth = json.optInt("image_width");
        message.imageHeight = json.optInt("image_height");
        JSONArray array = json.optJSONArray("links");
        if (array != null) {
            message.links = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject link = array.optJSONObject(i);
                if (link != null && link.optString("url", null) != null) {
                    message.links.add(new FeedbackLink(link.optString("url"), link.optInt("start"), link.optInt("length")));
                }
            }
        }
        return message;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("content", content);
        json.put("pub_date", pubDate);
        json.put("type", type);
        json.put("avatar_url", avatarUrl);
        json.put("image_url", imageUrl);
        json.put("image_width", imageWidth);
        json.put("image_height", imageHeight);
        if (links != null) {
            JSONArray array = new JSONArray();
            for (Object o : links) {
                FeedbackLink link = (FeedbackLink) o;
                JSONObject item = new JSONObject();
                item.put("url", link.url);
                item.put("start", link.start);
                item.put("length", link.length);
                array.put(item);
            }
            json.put("links", array);
        }
        return json;
    }
}
