/*
 * Passes every WebView download request unchanged to the activity's handleDownload, with its URL,
 * user agent, content disposition, MIME type and length.
 */
package com.ss.android.article.base.activity;

import android.webkit.DownloadListener;

class DownloadStartListener implements DownloadListener {
    final DetailActivity activity;

    DownloadStartListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.webkit.DownloadListener
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        this.activity.handleDownload(url, userAgent, contentDisposition, mimetype, contentLength);
    }
}
