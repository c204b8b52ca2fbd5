package com.ss.android.article.base.app;

/**
 * A queued request for the refresh tip of one category ("n new articles"): asks the server how
 * many articles are newer than endTime. The fetch fills in success and tip.
 */
public class PendingSave {

    public final String category;
    /** Behot time of the newest article the category shows. */
    public final long endTime;
    /** City of the local news category, or null. */
    public final String userCity;

    public boolean success;
    public String tip;

    public PendingSave(String category, long endTime, String userCity) {
        this.category = category;
        this.endTime = endTime;
        this.userCity = userCity;
    }
}
