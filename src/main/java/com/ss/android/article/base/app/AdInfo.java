/*
 * Plain data holder for an ad entry: display title and subtitle, image URL, web title and URL,
 * type, enabled flag and tag, all filled through setters after construction.
 */
package com.ss.android.article.base.app;

public class AdInfo {
    private String title;
    private String subtitle;
    private String imageUrl;
    private long adId;
    private int type;
    private boolean enabled;
    private String webTitle;
    private String webUrl;
    private String tag;

    /**
     * The id is fixed at construction and has no setter.
     */
    public AdInfo(long adId) {
        this.adId = adId;
    }

    public long getAdId() {
        return adId;
    }

    /**
     * The type is stored as given, with no range check here.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * enabled stays false until setEnabled(true) is called.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public void setWebUrl(String url) {
        this.webUrl = url;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getType() {
        return type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public String getTag() {
        return tag;
    }
}
