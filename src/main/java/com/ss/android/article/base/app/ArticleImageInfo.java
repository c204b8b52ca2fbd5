/*
 * Holds an image feed item's text and three image sizes (origin, large, middle), parsed from JSON
 * and exposed to the waterfall layout. The waterfall getters return middle-size values for the
 * default image and large-size values for the large image; origin values are only stored. The
 * flagged value fixed at construction is what isRemoved reports, and setFromCache ignores its
 * argument.
 */
package com.ss.android.article.base.app;

import com.ss.android.newmedia.waterfall.WaterfallItem;
import com.ss.android.sdk.ContentType;
import com.ss.android.sdk.FeedItem;

import org.json.JSONObject;

public class ArticleImageInfo extends FeedItem
    implements WaterfallItem
{
    public String content;
    /**
     * Fixed at construction; the public constructor passes false, while the protected one lets
     * subclasses pass true.
     */
    public final boolean flagged;
    public String largeUrl;
    public int largeHeight;
    public int largeWidth;
    public String largeUrlList;
    public String middleUrl;
    public int middleHeight;
    public int middleWidth;
    public String middleUrlList;
    public String originUrl;
    public String originUrlList;

    public ArticleImageInfo(long l, ContentType contenttype)
    {
        this(l, contenttype, false);
    }

    protected ArticleImageInfo(long l, ContentType contenttype, boolean flag)
    {
        // FeedItem takes the content type first and the id second, the reverse of this
        // constructor's order.
        super(contenttype, l);
        flagged = flag;
    }

    /**
     * Each helper reads one key from a nested image object; optInt yields 0 and optString an empty
     * string when the key is missing.
     */
    private int optHeight(JSONObject jsonobject)
    {
        return jsonobject.optInt("height");
    }

    private String optUri(JSONObject jsonobject)
    {
        return jsonobject.optString("uri");
    }

    private String optUrlList(JSONObject jsonobject)
    {
        return jsonobject.optString("url_list");
    }

    private int optWidth(JSONObject jsonobject)
    {
        return jsonobject.optInt("width");
    }

    @Override
    public int getLargeImageHeight()
    {
        return largeHeight;
    }

    @Override
    public String getImageUrl()
    {
        return middleUrl;
    }

    @Override
    public String getLargeImageUrl()
    {
        return largeUrl;
    }

    @Override
    public int getImageHeight()
    {
        return middleHeight;
    }

    @Override
    public int getImageWidth()
    {
        return middleWidth;
    }

    @Override
    public String getImageUrlList()
    {
        return middleUrlList;
    }

    @Override
    public int getLargeImageWidth()
    {
        return largeWidth;
    }

    @Override
    public boolean isRemoved()
    {
        return flagged;
    }

    @Override
    public void parseJson(JSONObject jsonobject)
    {
        super.parseJson(jsonobject);
        // A missing or null content key falls back to description; content present as an empty
        // string is kept as is.
        if (jsonobject.isNull("content"))
        {
            content = jsonobject.optString("description");
        } else
        {
            content = jsonobject.optString("content");
        }
        originUrl = jsonobject.optString("origin_url");
        largeUrl = jsonobject.optString("large_url");
        middleUrl = jsonobject.optString("middle_url");
        originUrlList = jsonobject.optString("origin_url_list");
        largeUrlList = jsonobject.optString("large_url_list");
        middleUrlList = jsonobject.optString("middle_url_list");
        largeWidth = jsonobject.optInt("large_width");
        largeHeight = jsonobject.optInt("large_height");
        middleWidth = jsonobject.optInt("middle_width");
        middleHeight = jsonobject.optInt("middle_height");
        // nested image objects override the flat fields above
        JSONObject jsonobject3 = jsonobject.optJSONObject("large_image");
        JSONObject jsonobject2 = jsonobject.optJSONObject("middle_image");
        JSONObject jsonobject1 = jsonobject.optJSONObject("origin_image");
        // The override replaces all four fields even when nested keys are missing; e.g. a
        // large_image holding only uri resets largeWidth and largeHeight to 0.
        if (jsonobject3 != null)
        {
            largeUrl = optUri(jsonobject3);
            largeUrlList = optUrlList(jsonobject3);
            largeWidth = optWidth(jsonobject3);
            largeHeight = optHeight(jsonobject3);
        }
        if (jsonobject2 != null)
        {
            middleUrl = optUri(jsonobject2);
            middleUrlList = optUrlList(jsonobject2);
            middleWidth = optWidth(jsonobject2);
            middleHeight = optHeight(jsonobject2);
        }
        // The origin object supplies no width or height, so only its URL fields are overridden.
        if (jsonobject1 != null)
        {
            originUrl = optUri(jsonobject1);
            originUrlList = optUrlList(jsonobject1);
        }
    }

    @Override
    public void setFromCache(boolean flag)
    {
    }
}
