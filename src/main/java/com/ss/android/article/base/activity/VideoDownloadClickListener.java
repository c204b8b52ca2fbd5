/*
 * On a dialog button press, logs video_alert_download and opens a fixed download link through
 * AppUtil.openUrl, titled with an app name string resource.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.article.base.R;
import com.ss.android.newmedia.AppUtil;

class VideoDownloadClickListener implements DialogInterface.OnClickListener {
    final DetailActivity activity;

    VideoDownloadClickListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.logDetailEvent("video_alert_download");
        Context context = this.activity;
        long openUrl = AppUtil.openUrl("http://links.example/ywb5/",
                    context.getString(R.string.app_name_baofeng), context, true);
        // Only a non-negative result is stored as the video download id; a negative one leaves the
        // stored id unchanged.
        if (openUrl >= 0) {
            this.activity.appData.setVideoDownloadId(openUrl);
        }
    }
}
