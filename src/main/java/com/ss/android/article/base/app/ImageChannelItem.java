package com.ss.android.article.base.app;

import com.ss.android.newmedia.data.AdImage;

import org.json.JSONObject;

/**
 * An image banner ad on an article's detail page: the link ad plus its image and description.
 */
public class ImageChannelItem extends ChannelItem {

    public AdImage image;
    public String description;

    public ImageChannelItem() {
        super(1);
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        description = json.optString("description");
        image = AdImage.fromJson(json.optJSONObject("image"), true);
    }

    /** A banner also needs its image. */
    @Override
    public boolean isValid() {
        return super.isValid() && image != null;
    }
}
