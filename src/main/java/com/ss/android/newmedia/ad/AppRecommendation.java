/*
 * Holds one area recommendation built by parseAppRecommendation. getAreaAd looks these up by area
 * and type.
 */
package com.ss.android.newmedia.ad;

public class AppRecommendation {

    public long interval;
    public String area;//区域
    public String type;//类型
    public String title;
    public String wapAppUrl;

}
