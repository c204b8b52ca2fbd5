/*
 * One splash ad parsed from JSON. Its intervals are held in seconds and turned into epoch
 * milliseconds relative to the fetch time. If AdInfo left webUrl or webTitle empty, parse falls
 * back to the action and title keys. The image size is read from a WxH display_density string, and
 * isValid requires a url and a positive width and height.
 */
package com.ss.android.newmedia.ad;

import com.ss.android.common.util.StringUtils;

import org.json.JSONObject;

public class SplashAd extends AdInfo {
    public String url;
    public long displayTime;

    long fetchTime;
    long leaveInterval;
    long splashInterval;
    long displayAfter;
    long expireSeconds;
    int width = -1;
    int height = -1;

    /**
     * Sets a floor of 30 seconds; for example, 10 becomes 30 and 600 stays 600.
     */
    public long clampLeaveInterval(long time) {
        if (time >= 30) {
            return time;
        } else {
            return 30;
        }
    }

    public void parse(JSONObject json, long fetchTime) {
        super.parseFromJson(json);
        this.fetchTime = fetchTime;
        url = json.optString("url");
        displayTime = json.optInt("display_time");
        if(StringUtils.isEmpty(webUrl)) {
            webUrl = json.optString("action");
        }
        if(StringUtils.isEmpty(webTitle)) {
            webTitle = json.optString("title");
        }
        // When the keys are missing the defaults are a 600 s leave interval and a 4 h splash
        // interval, and each is then clamped to its floor.
        leaveInterval = clampLeaveInterval(json.optLong("leave_interval", 600));
        splashInterval = clampSplashInterval(json.optLong("splash_interval", 4 * 3600));
        displayAfter = json.optLong("display_after", 0);
        // A missing expire_seconds gives 0, which makes getExpireTime equal to fetchTime, so the
        // ad is already past its expiry when checked.
        expireSeconds = json.optLong("expire_seconds");

        String density = json.optString("display_density");
        // For example, 720x1280 gives width 720 and height 1280. A string with no x, or with
        // nothing after it, leaves both at -1, so isValid fails.
        int pos = density.indexOf("x");
        if (pos >= 0 && pos + 1 < density.length()) {
            String widthStr = density.substring(0, pos);
            String heightStr = density.substring(pos + 1);
            width = Integer.parseInt(widthStr);
            height = Integer.parseInt(heightStr);
        }
    }

    @Override
    public boolean isValid() {
        return super.isValid() && !StringUtils.isEmpty(url) && width > 0 && height > 0;
    }

    /**
     * For example, a fetchTime of T with display_after 60 gives T + 60000.
     */
    public long getDisplayStartTime() {
        return fetchTime + displayAfter * 1000;
    }

    /**
     * Sets a floor of 60 seconds; for example, 30 becomes 60.
     */
    public long clampSplashInterval(long time) {
        if (time >= 60) {
            return time;
        } else {
            return 60;
        }
    }

    public long getExpireTime() {
        return fetchTime + expireSeconds * 1000;
    }

    public long getLeaveIntervalMillis() {
        return leaveInterval * 1000;
    }

    public long getSplashIntervalMillis() {
        return splashInterval * 1000;
    }

}
