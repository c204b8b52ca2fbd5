/*
 * Relays page lifecycle events of the detail WebView to the detail activity, which is held weakly,
 * and manages back/forward history with two view tags. One tag holds a URL whose arrival clears
 * the history once. The other marks whether a history update has been seen before, so the activity
 * can tell the first update apart from later ones.
 */
package com.ss.android.article.base.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.android.article.base.R;
import com.ss.android.common.util.Logger;

import java.lang.ref.WeakReference;

class DetailWebViewClient extends WebViewClient {
    final WeakReference activityRef;
    volatile String currentUrl;

    public DetailWebViewClient(DetailActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    public void setCurrentUrl(String url) {
        this.currentUrl = url;
    }

    @Override // android.webkit.WebViewClient
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (Logger.debug()) {
            Logger.v("DetailActivity", "doUpdateVisitedHistory " + url + " " + isReload);
        }
        DetailActivity.logWebEvent(view, "updateHistory");
        String originalUrl = view.getOriginalUrl();
        // When the page's original URL equals the URL stored under the clear-history tag, the
        // history is cleared and the tag removed, so this happens only once per stored URL.
        if (originalUrl != null && originalUrl.equals(view.getTag(R.id.webview_clear_history_key))) {
            // Clearing is skipped when there is nothing to go back or forward to.
            if (view.canGoBack() || view.canGoForward()) {
                view.clearHistory();
            }
            view.setTag(R.id.webview_clear_history_key, null);
            DetailActivity.logWebEvent(view, "updateHistory-clear");
        }
        DetailActivity detailactivity = (DetailActivity) this.activityRef.get();
        if (detailactivity != null) {
            // The last argument is true only for the first history update on this view, because
            // the tag is set to Boolean.TRUE just below and is compared by identity.
            detailactivity.onPageUrlChanged(view, url, isReload, view.getTag(R.id.webview_history_key) != Boolean.TRUE);
        }
        view.setTag(R.id.webview_history_key, Boolean.TRUE);
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        DetailActivity detailactivity = (DetailActivity) this.activityRef.get();
        if (detailactivity != null) {
            detailactivity.handlePageFinished(view, url);
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap icon) {
        super.onPageStarted(view, url, icon);
        DetailActivity detailactivity = (DetailActivity) this.activityRef.get();
        if (detailactivity != null) {
            detailactivity.handlePageStarted(view, url);
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        DetailActivity detailactivity = (DetailActivity) this.activityRef.get();
        if (detailactivity != null) {
            detailactivity.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override // android.webkit.WebViewClient
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        DetailActivity detailactivity = (DetailActivity) this.activityRef.get();
        if (detailactivity != null) {
            return detailactivity.shouldOverrideUrlLoading(view, url);
        }
        // With no activity, returning false lets the WebView load the URL itself.
        return false;
    }
}
