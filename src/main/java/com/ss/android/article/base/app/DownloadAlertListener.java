/*
 * Handles the three outcomes of an embedded ad's download dialog, logging each under the given
 * event tag and ad id. On confirm, it opens the ad's download URL through AppUtil.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.data.DownloadDialogListener;

/**
 * Download dialog listener for embedded ad.
 */
class DownloadAlertListener implements DownloadDialogListener {
    final EmbeddedAd outer;

    DownloadAlertListener(EmbeddedAd outer, Context context, String eventTag, long adId) {
        this.outer = outer;
        this.context = context;
        this.eventTag = eventTag;
        this.adId = adId;
    }

    final Context context;
    final String eventTag;
    final long adId;

    @Override
    public void onNegative() {
        // User cancels
        if (StringUtils.isEmpty(outer.webUrl)) {
            // Without a web URL, the negative button is a plain cancel; with one, it opens the ad
            // page instead.
            EventLogger.onEvent(context, eventTag, "download_cancel", adId, 0);
        } else {
            // User chooses details
            outer.openWebPage(context);
            EventLogger.onEvent(context, eventTag, "download_detail", adId, 0);
        }
    }

    @Override
    public void onPositive() {
        EventLogger.onEvent(context, eventTag, "download_confirm", adId, 0);
        // User chooses confirm
        AppUtil.openUrl(outer.downloadUrl, outer.appName, context, true);
        // Confirm logs two events, one before and one after the download URL is opened.
        EventLogger.onEvent(context, eventTag, "alert_download", adId, 0);
    }

    @Override
    public void onDismiss() {
        // Dismissal is logged with the same label as a cancel.
        EventLogger.onEvent(context, eventTag, "download_cancel", adId, 0);
    }
}
