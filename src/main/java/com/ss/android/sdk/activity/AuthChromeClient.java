/*
 * Relays the WebView's loading progress to the owning AuthActivity, and asks it to schedule hiding
 * the progress indicator once progress reaches 100.
 */
package com.ss.android.sdk.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AuthChromeClient extends WebChromeClient {
    final AuthActivity activity;

    AuthChromeClient(AuthActivity authActivity) {
        this.activity = authActivity;
    }

    @Override
    public void onProgressChanged(WebView webview, int progress) {
        this.activity.updateProgress(progress);
        if (progress >= 100) {
            this.activity.scheduleHideProgress();
        }
    }
}
