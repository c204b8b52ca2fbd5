package com.ss.android.article.base.activity;

import android.webkit.WebView;

import com.ss.android.article.base.R;
import com.ss.android.common.event.EventLogger;

/**
 * Follows the two pages a detail page can show for a web article, the article's own URL (origin)
 * and its transformed (transcoded) version: when each started, whether it finished and whether it
 * failed. Reported once when the screen closes.
 */
class WebPageState {
    static final int ORIGIN = 1;
    static final int TRANSFORM = 2;

    /** One load of a page: its URL, when it started and whether it finished. */
    static class PageLoad {
        final String url;
        final long startTime;
        boolean loaded;
        long loadTime;

        PageLoad(String url) {
            this.url = url;
            this.startTime = System.currentTimeMillis();
        }
    }

    // Indexed by ORIGIN and TRANSFORM; index 0 is unused.
    final boolean[] failed = new boolean[3];
    PageLoad originPage;
    PageLoad transformPage;
    String articleUrl;

    void notifyPageStarted(WebView view, String url, boolean inBackground, String articleUrl) {
        this.articleUrl = articleUrl;
        if (url == null) {
            return;
        }
        // A page loaded from transformed content carries the client-transform tag.
        if (view != null && view.getTag(R.id.webview_client_transform_key) == Boolean.TRUE) {
            transformPage = new PageLoad(url);
            failed[TRANSFORM] = false;
        } else if (sameUrl(url, articleUrl)) {
            originPage = new PageLoad(url);
            failed[ORIGIN] = false;
        }
    }

    /** A page at url finished, or the view moved to url; a tracked page at that URL counts as loaded. */
    void notifyUrlChanged(WebView view, String url) {
        PageLoad page = find(url);
        if (page != null && !page.loaded) {
            page.loaded = true;
            page.loadTime = System.currentTimeMillis() - page.startTime;
        }
    }

    /** The history moved to url; a reload starts that page over. */
    void onPageUrlChanged(WebView view, String url, boolean reload) {
        PageLoad page = find(url);
        if (page != null && reload) {
            page.loaded = false;
        }
    }

    void onReceivedError(WebView view, int errorCode, String failingUrl) {
        PageLoad page = find(failingUrl);
        if (page == null) {
            return;
        }
        if (page == transformPage) {
            failed[TRANSFORM] = true;
        } else {
            failed[ORIGIN] = true;
        }
    }

    /** Logs which page the reader ended with, loaded or failed, for the given article. */
    void report(WebView view, long groupId, long adId) {
        if (view == null || (originPage == null && transformPage == null)) {
            return;
        }
        String label;
        if (failed[ORIGIN] || failed[TRANSFORM]) {
            label = "web_load_fail";
        } else if (transformPage != null && transformPage.loaded) {
            label = "web_transform_loaded";
        } else if (originPage != null && originPage.loaded) {
            label = "web_origin_loaded";
        } else {
            label = "web_not_loaded";
        }
        EventLogger.onEvent(view.getContext(), "detail", label, groupId, adId);
    }

    PageLoad find(String url) {
        if (url == null) {
            return null;
        }
        if (transformPage != null && sameUrl(url, transformPage.url)) {
            return transformPage;
        }
        if (originPage != null && sameUrl(url, originPage.url)) {
            return originPage;
        }
        return null;
    }

    // Compares two URLs without their fragments.
    static boolean sameUrl(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        int i = a.indexOf('#');
        int j = b.indexOf('#');
        String x = i >= 0 ? a.substring(0, i) : a;
        String y = j >= 0 ? b.substring(0, j) : b;
        return x.equals(y);
    }
}
