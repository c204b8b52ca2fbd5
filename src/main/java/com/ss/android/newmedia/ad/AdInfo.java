/*
 * Holds one ad parsed from a JSON object and decides whether it should be shown. parseFromJson
 * fills the common fields, then only the fields for the parsed type: web ads get title, URL and
 * orientation, and app ads get package, download URL, alert text, name and two flags. isValid
 * rejects entries without a positive id or a known type. shouldHide applies the two app-only flags
 * using AppUtil.canOpenUrl and the Wi-Fi state.
 */
package com.ss.android.newmedia.ad;

import android.content.Context;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.data.UrlHandlerActivity;

import org.json.JSONObject;

/**
 * 描述一条广告的数据结构
 *
 */
public class AdInfo {

    public long adId;

    public int adType;
    /** APK包名(仅adType为1时有效) */
    public String packageName;

    /** app推广 */
    public static final int TYPE_APP = 1;

    /** 网頁推广 */
    public static final int TYPE_WEB = 2;

    public String openUrl;

    public String trackUrl;

    /** (仅adType为1时有效) */
    public String downloadUrl;

    /** 网页广告url */
    public String webUrl;

    /** (仅adType为1时有效) */
    public String alertText;

    public boolean hideIfExists;
    /** (仅adType为1时有效) */
    public boolean wifiOnly;

    public String clickTrackUrl;
    public String appName;
    public String name;

    public String webTitle;

    /** 广告方向(仅adType为2时有效) */
    public int orientation = AD_NO_ORIENTATION;

    public static final int AD_NO_ORIENTATION = 0;

    public void parseFromJson(JSONObject json) {
        if (json == null) {
            return;
        }

        // isNull is true when "id" is absent or JSON null, so "ad_id" is the fallback; when both
        // are missing optLong yields 0, which isValid rejects.
        if (json.isNull("id")) {
            adId = json.optLong("ad_id");
        } else {
            adId = json.optLong("id");
        }
        String type = json.optString("type");
        // Any other type string leaves adType unchanged, 0 on a fresh object, which fails isValid
        // and skips both type branches below.
        if ("app".equals(type)) {
            adType = TYPE_APP;
        } else if ("web".equals(type)) {
            adType = TYPE_WEB;
        }

        trackUrl =json.optString("track_url");
        clickTrackUrl = json.optString("click_track_url");
        openUrl = UrlHandlerActivity.normalizeScheme(json.optString("open_url"));
        if (adType == TYPE_WEB) {
            webTitle = json.optString("web_title");
            webUrl = json.optString("web_url");
            orientation = json.optInt("orientation", 0);
        } else if (adType == TYPE_APP) {
            packageName = json.optString("package");
            downloadUrl = json.optString("download_url");
            alertText = json.optString("alert_text");
            appName = json.optString("app_name");
            hideIfExists = JsonUtils.optBoolean(json, "hide_if_exists", false);
            wifiOnly = JsonUtils.optBoolean(json, "wifi_only", false);
        }
    }

    /** 判断非法数据 */
    public boolean isValid() {
        return adId > 0 && (adType == TYPE_APP || adType == TYPE_WEB);
    }

    /**
     * 判断是否应该屏蔽该广告
     * 如果不展示该广告，返回true。
     *
     */
    public boolean shouldHide(Context context) {
        // Example: an app ad with wifiOnly set, hideIfExists clear, canOpenUrl false and no Wi-Fi
        // is hidden; with canOpenUrl true the same ad is shown.
        if (adType != TYPE_APP || (!hideIfExists && !wifiOnly)) {
            return false;
        }

        boolean packageExists = AppUtil.canOpenUrl(context, this.packageName, this.openUrl);
        if (hideIfExists && packageExists) {
            return true;
        }
        if (wifiOnly && !packageExists && !NetworkUtils.isWifi(context)) {
            return true;
        }
        return false;
    }
}
