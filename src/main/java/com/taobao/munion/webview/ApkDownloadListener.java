/*
 * Sends every download started in the web view to its owning MunionWebview's downloadAliApk,
 * passing only the URL and dropping the user agent, headers, MIME type and length.
 */
package com.taobao.munion.webview;

import android.webkit.DownloadListener;

class ApkDownloadListener implements DownloadListener {
    final MunionWebview parentWebview;

    ApkDownloadListener(MunionWebview parentWebview) {
        this.parentWebview = parentWebview;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        parentWebview.downloadAliApk(url);
    }
}
