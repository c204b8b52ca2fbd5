/* Stand-in for the ad SDK's Promoter: one ad item as the SDK hands it to the app. */
package com.umeng.newxp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One promoted item (an app, a web page, a phone number). The stand-in serves no ads, so no
 * promoter ever comes from a request; the type carries what the callers read.
 */
public class Promoter {

    /** URL schemes with a meaning of their own for an item; TEL items dial a number. */
    public enum Scheme {
        TEL
    }

    /** Id of the item at the ad service. */
    public String promoter;
    public String title;
    public String ad_words;
    public String icon;
    public String url;
    public String app_package_name;
    /** Shown instead of the download label when not empty. */
    public String price;
    /** Download size in bytes. */
    public long size;
    /** How the item opens: 2, 3 and 4 are web pages, anything else a download. */
    public int landing_type;
    /** 1 marks a new item. */
    public int new_tip;

    /**
     * The item as JSON; the app compares these texts to tell items apart.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("promoter", promoter);
            json.put("title", title);
            json.put("ad_words", ad_words);
            json.put("icon", icon);
            json.put("url", url);
            json.put("app_package_name", app_package_name);
            json.put("price", price);
            json.put("size", size);
            json.put("landing_type", landing_type);
            json.put("new_tip", new_tip);
        } catch (JSONException e) {
            // put only fails for non-finite numbers, which none of these fields can hold
        }
        return json;
    }
}
