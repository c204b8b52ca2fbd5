/*
 * Forwards every WebView download request unchanged to BrowserFragment.handleDownload, which asks
 * the user to confirm.
 */
package com.ss.android.sdk.activity;

import android.webkit.DownloadListener;

class BrowserDownloadListener
    implements DownloadListener
{

    final BrowserFragment fragment;

    BrowserDownloadListener(BrowserFragment browserfragment)
    {
        super();

        fragment = browserfragment;
    }

    /**
     * Arguments keep the DownloadListener order: URL, user agent, content disposition, MIME type
     * and content length.
     */
    public void onDownloadStart(String s, String s1, String s2, String s3, long l)
    {
        fragment.handleDownload(s, s1, s2, s3, l);
    }
}
