/*
 * Lightweight article record filled from a JSON object: source, title, publish time and at most
 * one large image.
 */
package com.ss.android.article.base.app;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ss.android.newmedia.data.AdImage;

public class ArticleSummary {

    public long articleId;
    public long publishTime;

    public String source;
    public String title;
    public AdImage largeImage;

    public ArticleSummary(long itemId) {
        this.articleId = itemId;
    }

    public void fromJson(JSONObject json) {
        source = json.optString("source");
        title = json.optString("title");
        publishTime = json.optLong("publish_time");

        // Reset first so a missing or empty large_image_list, or a parse failure swallowed below,
        // leaves no image from an earlier call; only element 0 is used.
        largeImage = null;
        if (json.has("large_image_list")) {
            try {
                JSONArray array = json.getJSONArray("large_image_list");
                if (array.length() > 0) {
                    largeImage = AdImage.fromJson(array.getJSONObject(0), true);
                }
            } catch (Exception e) {
            }
        }
    }
}
