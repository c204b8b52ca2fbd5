/*
 * Handles page events for the AuthActivity WebView: a load error schedules hiding the progress
 * indicator, an SSL error is logged and the load cancelled, and each navigation goes to the
 * activity's callback-URL check.
 */
package com.ss.android.sdk.activity;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.android.common.util.Logger;

class AuthWebViewClient extends WebViewClient {
    final AuthActivity activity;

    AuthWebViewClient(AuthActivity authActivity) {
        this.activity = authActivity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.activity.scheduleHideProgress();
    }

    @Override
    @TargetApi(8)
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Logger.warn("AuthActivity", "ssl error: " + error);
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // When the activity returns true, the WebView treats the URL as handled and does not load
        // it itself.
        return this.activity.handleCallbackUrl(url);
    }
}
