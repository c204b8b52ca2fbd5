package com.ss.android.newmedia.app;

import android.webkit.WebView;

import com.ss.android.common.event.EventLogger;

/**
 * Times how long a web page was on screen; when the reader leaves a page opened for an item or an
 * ad, that stay is logged once, in milliseconds.
 */
public class ViewState {
    private final long startTime = System.currentTimeMillis();
    private boolean reported;

    /**
     * Logs the stay on the page shown in view for groupId (an item) or adId (an ad).
     */
    public void onLeave(WebView view, long groupId, long adId) {
        if (view == null || reported || (groupId <= 0 && adId <= 0)) {
            return;
        }
        reported = true;
        long stay = System.currentTimeMillis() - startTime;
        EventLogger.onEvent(view.getContext(), adId > 0 ? "wap_stat_ad" : "wap_stat", "stay_page",
                adId > 0 ? adId : groupId, stay);
    }
}
