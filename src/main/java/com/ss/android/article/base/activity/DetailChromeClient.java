/*
 * Forwards WebView chrome events, namely console output, page progress and entering or leaving
 * full-screen custom views, to the detail activity. The activity is held here through a
 * WeakReference, and each callback reads it afresh and does nothing once the reference has been
 * cleared.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ss.android.common.util.Logger;
import com.ss.android.sdk.app.BaseWebChromeClient;

import java.lang.ref.WeakReference;

class DetailChromeClient extends BaseWebChromeClient {
    final WeakReference activityRef;

    public DetailChromeClient(DetailActivity activity) {
        super(activity);
        this.activityRef = new WeakReference(activity);
    }

    @Override // android.webkit.WebChromeClient
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        // After debug logging, console messages go to the activity's jsBridge; any exception from
        // reading or handling them is swallowed, so a bad message never propagates out of the
        // WebView callback.
        VideoHolder videoholder = null;
        if (Logger.debug()) {
            Logger.d("DetailActivity", message + " -- line " + lineNumber);
        }
        try {
            DetailActivity detailactivity = (DetailActivity) this.activityRef.get();
            if (detailactivity != null) {
                videoholder = detailactivity.jsBridge;
            }
            if (videoholder != null) {
                videoholder.handleLegacyUrl(message);
            }
        } catch (Exception e) {
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onHideCustomView() {
        DetailActivity detailactivity = (DetailActivity) this.activityRef.get();
        if (detailactivity != null) {
            detailactivity.exitFullscreenVideo();
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(WebView view, int newProgress) {
        DetailActivity detailactivity = (DetailActivity) this.activityRef.get();
        if (detailactivity != null) {
            detailactivity.onProgressChanged(view, newProgress);
        }
    }

    public void onSelectionStart(WebView view) {
    }

    /**
     * The activity shows and hides full-screen custom views; without a live activity the callback
     * is dropped.
     */
    @Override // android.webkit.WebChromeClient
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        DetailActivity detailactivity = (DetailActivity) this.activityRef.get();
        if (detailactivity != null) {
            detailactivity.showCustomView(view, customViewCallback);
        }
    }
}
