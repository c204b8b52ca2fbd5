/*
 * Extends UrlHandler so that a URI with host "video" also opens MediaPlayerActivity. It passes the
 * play_url and json query parameters, the web view's current URL and its user agent.
 */
package com.ss.android.article.base.app;

import android.net.Uri;
import android.webkit.WebView;

import com.ss.android.article.base.activity.MediaPlayerActivity;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.activity.UrlHandler;

public class VideoUrlHandler extends UrlHandler {

    @Override
    protected void handleUri(Uri uri, WebView webView) {
        // The base handling runs first for every URI, including video ones.
        super.handleUri(uri, webView);
        if ("video".equals(uri.getHost())) {
            // getQueryParameter gives null for an absent parameter, and such nulls are passed on
            // as they are.
            String play_url = uri.getQueryParameter("play_url");
            String json = uri.getQueryParameter("json");
            String webview_url = webView.getUrl();
            MediaPlayerActivity.start2(getActivity(), play_url, json, webview_url, AppUtil.getUserAgent(getActivity(), webView));
        }
    }
}
