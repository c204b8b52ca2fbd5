/*
 * Ad entry shown in the feed. parseJson copies its fields from a JSON object, and isValid decides
 * whether it can be displayed: displayType between 1 and 3, non-empty displayInfo, type "app" or
 * "web", and for "web" a non-empty webUrl.
 */
package com.ss.android.article.base.app;

import com.ss.android.common.util.StringUtils;

import org.json.JSONObject;

public class FeedAdInfo
{

	public static int DISPLAY_TYPE_HIGH = 3;
	public static int DISPLAY_TYPE_LOW = 1;
	public static int DISPLAY_TYPE_MID = 2;
	public static String TYPE_APP = "app";
	public static String TYPE_WEB = "web";
	public long behotTime;
	public String clickTrackUrl;
	public String displayImage;
	public String displayInfo;
	public int displayType;
	public String downloadUrl;
	public String extraJson;
	public String extraText;
	public long id;
	public String label;
	public String openUrl;
	public String packageName;
	public String source;
	public String title;
	public String trackUrl;
	public String type;
	public String webUrl;
	public int displayImageWidth;
	public int displayImageHeight;
	public int orientation;
	public String schemaUrl;
	public String alertText;
	public String buttonText;
	
	/**
	 * Missing keys become 0 or "" through the opt defaults, never null. extraJson, extraText and
	 * schemaUrl are not set here.
	 */
	public void parseJson(JSONObject json)
	{
		id = json.optLong("id");
        behotTime = json.optLong("behot_time");
        title = json.optString("title");
        openUrl = json.optString("open_url");
        displayInfo = json.optString("display_info");
        webUrl = json.optString("web_url");
        downloadUrl = json.optString("download_url");
        displayType = json.optInt("display_type");
        displayImageWidth = json.optInt("display_image_width");
        displayImageHeight = json.optInt("display_image_height");
        packageName = json.optString("package");
        source = json.optString("source");
        displayImage = json.optString("display_image");
        type = json.optString("type");
        trackUrl = json.optString("track_url");
        clickTrackUrl = json.optString("click_track_url");
        label = json.optString("label");
        alertText = json.optString("alert_text");
        buttonText = json.optString("button_text");
        orientation = json.optInt("orientation", 0);
	}
	
	public boolean isValid()
	{
		// Example: displayType 0 or 4 is invalid; 1, 2 and 3 pass.
		if(displayType < DISPLAY_TYPE_LOW || displayType > DISPLAY_TYPE_HIGH)
		{
			return false;
		}
		if(StringUtils.isEmpty(displayInfo))
		{
			return false;
		}
		// An "app" ad passes even with an empty webUrl; only "web" needs one, which the next check
		// enforces.
		if(!TYPE_APP.equals(type))
		{
			if(!TYPE_WEB.equals(type))
			{
				return false;
			}
		}
		if(TYPE_WEB.equals(type))
		{
			if(StringUtils.isEmpty(webUrl))
			{
				return false;
			}
		}
		return true;
	}
}
