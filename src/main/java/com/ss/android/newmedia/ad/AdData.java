/*
 * Holds one parsed ad response: the splash ads, the area recommendations, the app-bind config and
 * the close-button delay. Each parse method takes one JSON fragment and adds only the entries that
 * pass its checks. Each method swallows its own errors, so a bad fragment does not stop the others
 * from being parsed. AppRecommendationManager fills a fresh instance through these methods from a
 * live response and from stored strings.
 */
package com.ss.android.newmedia.ad;

import com.ss.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdData {

    /**
     * SplashAd entries that passed isValid, in response order. getSplashAd picks the first usable
     * one.
     */
    public final List splashAds = new ArrayList();
    /**
     * AppRecommendation entries, each with a non-empty area and type.
     */
    public final List areaAds = new ArrayList();
    /**
     * Holds the timing and show-mode limits plus the AppAd list, all filled by parseConfig.
     */
    public final AdTrackState config = new AdTrackState();
    /**
     * Set by the caller after parsing; none of the parse methods here writes it.
     */
    public long closeButtonDelay = 0;

    /**
     * A null array or a null element is skipped. Entries that parseAppRecommendation rejects come
     * back as null and are dropped.
     */
    public void parseAreaAds(JSONArray jsonArray) {
        if (jsonArray != null) {
            try {
                for (int i = 0, len = jsonArray.length(); i < len; i++) {
                    JSONObject jsonObj = jsonArray.optJSONObject(i);
                    if (jsonObj != null) {
                        AppRecommendation appAd = AppRecommendationManager.parseAppRecommendation(jsonObj);
                        if (appAd != null) {
                            areaAds.add(appAd);
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
    }
    
    /**
     * fetchTime is passed to each ad so that its display window is measured from when the response
     * was fetched. Ads that fail isValid are dropped, for example one with no url or with no WxH
     * size.
     */
    public void parseSplashAds(JSONArray jsonArray, long fetchTime) {
        if (jsonArray != null) {
            try {
                for (int i = 0, len = jsonArray.length(); i < len; i++) {
                    JSONObject jsonObj = jsonArray.optJSONObject(i);
                    if (jsonObj != null) {
                        SplashAd splashAd = new SplashAd();
                        splashAd.parse(jsonObj, fetchTime);
                        if (splashAd.isValid()) {
                            splashAds.add(splashAd);
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
    }
    
    /**
     * The server sends intervals in seconds and they are stored in milliseconds; missing keys give
     * 0. The mapping is: interval goes to timestamp, splash_interval to expireTime, leave_interval
     * to lastShowTime, and show_mode to count.
     */
    public void parseConfig(JSONObject jsonObj) {
        if (jsonObj != null) {
            try {
                int timestamp = jsonObj.optInt("interval");
                // The cast to long comes before the multiply so that a large number of seconds
                // cannot overflow int. For example, 3600 becomes 3600000.
                config.timestamp = ((long) timestamp * 1000);
                int expireTime = jsonObj.optInt("splash_interval");
                config.expireTime = ((long) expireTime * 1000);
                int lastShowTime = jsonObj.optInt("leave_interval");
                config.lastShowTime = ((long) lastShowTime * 1000);
                config.count = jsonObj.optInt("show_mode");
                JSONArray jsonArray = jsonObj.optJSONArray("app_list");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i ++) {
                        JSONObject eachJsonObj = jsonArray.optJSONObject(i);
                        String appName = eachJsonObj.optString("name");
                        String packageName = eachJsonObj.optString("package");
                        String downloadUrl = eachJsonObj.optString("download_url");
                        // An app entry is kept only when its name, package and download URL are
                        // all present. Its other fields fall back to 0 or an empty string through
                        // the opt getters.
                        if (!StringUtils.isEmpty(appName) && !StringUtils.isEmpty(packageName) &&
                              !StringUtils.isEmpty(downloadUrl)) {
                            AppAd bai = new AppAd();
                            bai.appName = appName;
                            bai.packageName = packageName;
                            bai.downloadUrl = downloadUrl;
                            bai.id = eachJsonObj.optInt("rule_id");
                            bai.url = eachJsonObj.optString("url");
                            bai.width = eachJsonObj.optInt("width");
                            bai.height = eachJsonObj.optInt("height");
                            bai.buttonTop = eachJsonObj.optInt("button_top");
                            bai.buttonText = eachJsonObj.optString("button_text");
                            bai.hintText = eachJsonObj.optString("hint_text");
                            config.items.add(bai);                            
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
