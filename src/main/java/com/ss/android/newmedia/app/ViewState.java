package com.ss.android.newmedia.app;

import android.webkit.WebView;

import com.ss.android.common.event.EventLogger;

/**
 * Follows how the page a browser screen opened (an item's or an ad's) loads: when loading
 * started, whether it finished or failed, and how many links the reader followed from it. When the
 * reader leaves, the outcome is logged once with the time to load or, for a page that never
 * finished, the time spent waiting.
 */
public class ViewState {
    private final long createTime = System.currentTimeMillis();
    private String pageUrl;
    private long startTime;
    private long loadTime = -1L;
    private boolean failed;
    private int linksFollowed;
    private boolean reported;

    /**
     * A page started loading; pageUrl is the page the screen was opened for.
     */
    public void onPageStarted(WebView view, String url, boolean fromLink, String pageUrl) {
        if (this.pageUrl == null) {
            this.pageUrl = pageUrl;
        }
        if (startTime == 0L && url != null && sameUrl(url, this.pageUrl)) {
            startTime = System.currentTimeMillis();
        }
    }

    public void onPageFinished(WebView view, String url) {
        if (loadTime < 0 && startTime > 0L && !failed && sameUrl(url, pageUrl)) {
            loadTime = System.currentTimeMillis() - startTime;
        }
    }

    public void onReceivedError(WebView view, int errorCode, String failingUrl) {
        if (sameUrl(failingUrl, pageUrl)) {
            failed = true;
        }
    }

    /**
     * The reader followed a link to url inside the page.
     */
    public void onUrlOverride(WebView view, String url) {
        linksFollowed++;
    }

    /**
     * Logs the outcome for groupId (an item) or adId (an ad) once.
     */
    public void onLeave(WebView view, long groupId, long adId) {
        if (view == null || reported || (groupId <= 0 && adId <= 0)) {
            return;
        }
        reported = true;
        String label;
        long time;
        if (failed) {
            label = "load_fail";
            time = System.currentTimeMillis() - (startTime > 0L ? startTime : createTime);
        } else if (loadTime >= 0) {
            label = linksFollowed > 0 ? "load_finish_jump" : "load_finish";
            time = loadTime;
        } else {
            label = "load_not_finish";
            time = System.currentTimeMillis() - (startTime > 0L ? startTime : createTime);
        }
        EventLogger.onEvent(view.getContext(), adId > 0 ? "wap_stat_ad" : "wap_stat", label,
                adId > 0 ? adId : groupId, time);
    }

    // Compares two urls without their fragments.
    static boolean sameUrl(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        int i = a.indexOf('#');
        int j = b.indexOf('#');
        return (i >= 0 ? a.substring(0, i) : a).equals(j >= 0 ? b.substring(0, j) : b);
    }
}
