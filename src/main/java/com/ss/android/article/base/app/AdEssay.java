/*
 * Models an advertisement entry in the essay feed, filled from a JSON object and checked with
 * isDisplayable before use. It is built as a flagged ArticleImageInfo with id 0, so isRemoved
 * reports true. The real id comes from the JSON "id" field into itemId2, which also supplies the
 * key. parseJson replaces the parent's parsing and does not call super, so the parent's image and
 * content fields stay unset.
 */
package com.ss.android.article.base.app;

import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.ContentType;

import org.json.JSONObject;

public class AdEssay extends ArticleImageInfo
{

    /**
     * isDisplayable accepts only these two values of type2.
     */
    public static String TYPE_APP = "app";
    public static String TYPE_WEB = "web";
    /**
     * The static block below sets these bounds to 1 and 3, with 2 as the middle value.
     */
    public static int DISPLAY_TYPE_MIN;
    public static int DISPLAY_TYPE_MIDDLE;
    public static int DISPLAY_TYPE_MAX;
    public String downloadUrl;
    public int displayImageHeight;
    public String displayImage;
    public int displayImageWidth;
    public String displayInfo;
    public int displayType;
    public boolean hideIfExists;
    public long itemId2;
    public int orientation;
    public String openUrl;
    public String packageName;
    public String source;
    public String trackUrl;
    public String type2;
    public String webUrl;

    public AdEssay()
    {
        super(0L, ContentType.ESSAY, true);
        hideIfExists = false;
    }

    @Override
    public String getKey()
    {
        // Ids of zero or below give an empty key; a missing "id" parses to 0 and yields "".
        return itemId2 > 0L ? String.valueOf(itemId2) : "";
    }

    public boolean isDisplayable()
    {
        // Needs displayType in 1..3, non-empty displayInfo and webUrl, and type2 "app" or "web";
        // e.g. displayType 2 with type "web" and both strings set passes, while a missing
        // display_type parses to 0 and fails.
        return displayType >= DISPLAY_TYPE_MIN && displayType <= DISPLAY_TYPE_MAX && !StringUtils.isEmpty(displayInfo) && !StringUtils.isEmpty(webUrl) && (TYPE_APP.equals(type2) || TYPE_WEB.equals(type2));
    }

    @Override
    public void parseJson(JSONObject jsonobject)
    {
        itemId2 = jsonobject.optLong("id");
        behotTime = jsonobject.optLong("behot_time");
        openUrl = jsonobject.optString("open_url");
        displayInfo = jsonobject.optString("display_info");
        webUrl = jsonobject.optString("web_url");
        downloadUrl = jsonobject.optString("download_url");
        displayType = jsonobject.optInt("display_type");
        displayImageWidth = jsonobject.optInt("display_image_width");
        displayImageHeight = jsonobject.optInt("display_image_height");
        packageName = jsonobject.optString("package");
        source = jsonobject.optString("source");
        displayImage = jsonobject.optString("display_image");
        type2 = jsonobject.optString("type");
        trackUrl = jsonobject.optString("track_url");
        // A missing orientation defaults to 0.
        orientation = jsonobject.optInt("orientation", 0);
        boolean flag;
        // Any positive hide_if_exists sets the flag; a missing, zero or negative value leaves it
        // false.
        if (jsonobject.optInt("hide_if_exists", 0) > 0)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        hideIfExists = flag;
    }

    static 
    {
        DISPLAY_TYPE_MAX = 3;
        DISPLAY_TYPE_MIN = 1;
        DISPLAY_TYPE_MIDDLE = 2;
    }
}
