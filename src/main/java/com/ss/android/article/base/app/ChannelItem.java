package com.ss.android.article.base.app;

import com.ss.android.common.util.StringUtils;

import org.json.JSONObject;

/**
 * An ad shown on an article's detail page, linking to a web page; its type is 0 for a text link
 * and 1 for an image banner (ImageChannelItem).
 */
public class ChannelItem {

    public final int type;
    public long adId;
    public String title;
    public String label;
    public String webUrl;
    public String webTitle;
    /** Url fetched when the ad is shown, and when it is clicked. */
    public String trackUrl;
    public String clickTrackUrl;

    public ChannelItem(int type) {
        this.type = type;
    }

    public void parseJson(JSONObject json) {
        adId = json.optLong("id");
        title = json.optString("title");
        label = json.optString("label");
        webUrl = json.optString("web_url");
        webTitle = json.optString("web_title");
        trackUrl = json.optString("track_url");
        clickTrackUrl = json.optString("click_track_url");
    }

    /** An ad needs an id and a page to open. */
    public boolean isValid() {
        return adId > 0 && !StringUtils.isEmpty(webUrl);
    }
}
