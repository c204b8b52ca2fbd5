package com.ss.android.article.base.activity;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * Passes the detail screen's lifecycle on to one page's web view: pause and resume its timers and
 * media, stop its loading, and destroy it when the screen goes away.
 */
class PageLifecycle {
    final ArticleViewHolder page;
    boolean destroyed = false;

    PageLifecycle(ArticleViewHolder page) {
        this.page = page;
    }

    void pause() {
        WebView webView = page.webView;
        if (webView != null && !destroyed) {
            webView.onPause();
        }
    }

    void resume() {
        WebView webView = page.webView;
        if (webView != null && !destroyed) {
            webView.onResume();
        }
    }

    void stop() {
        WebView webView = page.webView;
        if (webView != null && !destroyed) {
            webView.stopLoading();
        }
    }

    void destroy() {
        WebView webView = page.webView;
        if (webView == null || destroyed) {
            return;
        }
        destroyed = true;
        webView.stopLoading();
        // A web view still attached to the window must be detached before it is destroyed.
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.destroy();
    }
}
