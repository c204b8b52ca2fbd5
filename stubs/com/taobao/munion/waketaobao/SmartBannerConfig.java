/* Stand-in for the ad SDK's smart-banner config: the script a page gets injected and the URLs it must not get it on. */
package com.taobao.munion.waketaobao;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "wakelist" part of a wall's config: bannerJs is injected into finished pages, except on
 * URLs matching one of urlPatterns (regular expressions).
 */
public class SmartBannerConfig {
    private String bannerJs;
    private String[] urlPatterns;

    /** The config in json, or null for null json. */
    public static SmartBannerConfig parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        SmartBannerConfig config = new SmartBannerConfig();
        config.bannerJs = json.optString("js", null);
        JSONArray patterns = json.optJSONArray("urls");
        config.urlPatterns = new String[patterns == null ? 0 : patterns.length()];
        for (int i = 0; i < config.urlPatterns.length; i++) {
            config.urlPatterns[i] = patterns.optString(i);
        }
        return config;
    }

    public String getBannerJs() {
        return bannerJs;
    }

    public String[] getUrlPatterns() {
        return urlPatterns;
    }
}
