/*
 * WebView client for BrowserFragment. It reports page start, finish and errors to the fragment's
 * webPageListener, marks the fragment once history is recorded, and decides which URLs the WebView
 * loads itself. HTTP(S), empty and about: schemes stay in the WebView. The custom scheme goes to
 * the bridge object or to the fragment hook. Other schemes are opened through AppUtil unless the
 * app config intercepts them.
 */
package com.ss.android.sdk.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.android.common.util.Logger;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.data.UrlHandlerActivity;

class BrowserWebViewClient extends WebViewClient {
    final BrowserFragment fragment;

    BrowserWebViewClient(BrowserFragment browserfragment) {
        super();
        fragment = browserfragment;
    }

    public void doUpdateVisitedHistory(WebView webview, String s1, boolean flag) {
        if (Logger.isDebug())
            Logger.verbose("BrowserFragment", (new StringBuilder()).append("doUpdateVisitedHistory ").append(webview.getUrl()).append(" ").append(s1).append(" ").append(flag).toString());
        super.doUpdateVisitedHistory(webview, s1, flag);
        // Setting historyUpdated stops BrowserDismissListener from finishing the activity when a
        // download dialog closes.
        fragment.historyUpdated = true;
        BrowserFragment.logWebEvent(webview, "updateHistory");
    }

    public void onPageFinished(WebView webview, String s1) {
        if (Logger.isDebug())
            Logger.verbose("BrowserFragment", (new StringBuilder()).append("onPageFinished ").append(s1).toString());
        if (fragment.webPageListener != null)
            fragment.webPageListener.onPageFinished(webview, s1);
        super.onPageFinished(webview, s1);
    }

    public void onPageStarted(WebView webview, String s1, Bitmap bitmap) {
        super.onPageStarted(webview, s1, bitmap);
        if (Logger.isDebug())
            Logger.verbose("BrowserFragment", (new StringBuilder()).append("onPageStarted ").append(s1).toString());
        if (fragment.webPageListener != null)
            fragment.webPageListener.onPageStarted(webview, s1, true, fragment.currentUrl);
    }

    public void onReceivedError(WebView webview, int i, String s1, String s2) {
        // Hides the progress bar after the usual delay and passes the error code and failing URL
        // to the listener.
        fragment.postHideProgress();
        if (fragment.webPageListener != null)
            fragment.webPageListener.onReceivedError(webview, i, s2);
    }

    /**
     * Returning true means the WebView does not load the URL itself. Example: for "mailto:x", the
     * scheme "mailto" is not empty, about, the custom scheme or http(s), so the URL goes to
     * AppUtil.tryOpenScheme unless isInterceptUrl claims it, and true is returned either way.
     */
    public boolean shouldOverrideUrlLoading(WebView webview, String s1) {
        boolean flag;
        flag = true;
        if (Logger.isDebug())
            Logger.debug("BrowserFragment", (new StringBuilder()).append("shouldOverrideUrlLoading ").append(s1).toString());
        if (AppUtil.isHttpUrl(s1)) {
            flag = false;
            if (fragment.webPageListener != null)
                fragment.webPageListener.onUrlOverride(webview, s1);
        } else {
            try {
                Uri uri = Uri.parse(s1);
                // For a URI without a scheme, getScheme returns null, so toLowerCase throws and
                // the outer catch lets the WebView load the URL.
                String s2 = uri.getScheme().toLowerCase();
                if (TextUtils.isEmpty(s2) || "about".equals(s2)) {
                    flag = false;
                } else {
                    if ("bytedance".equals(s2)) {
                        // Custom-scheme URIs the bridge claims are run by the bridge, and its
                        // failures are only logged. All others go to the fragment's
                        // handleSchemeUri hook. Either way, true is returned.
                        if (fragment.jsObject != null && fragment.jsObject.isLocalEventUri(uri))
                            try {
                                fragment.jsObject.handleUri(uri);
                            } catch (Exception exception2) {
                                Logger.warn("BrowserFragment", (new StringBuilder()).append("TTAndroidObj handleUri exception: ").append(exception2).toString());
                            }
                        else
                            fragment.handleSchemeUri(uri, webview);
                    } else {
                        // Catches http and https schemes that AppUtil.isHttpUrl did not accept, so
                        // they still load in place.
                        if ("http".equals(s2) || "https".equals(s2)) {
                            flag = false;
                        } else {
                            if (!fragment.appConfig.isInterceptUrl(s1)) {
                                String s3 = s1;
                                // The two local schemes are rewritten by
                                // UrlHandlerActivity.normalizeScheme before opening; other schemes
                                // pass through unchanged. Intercepted URLs are neither opened nor
                                // loaded.
                                if ("sslocal".equals(s2) || "localsdk".equals(s2))
                                    s3 = UrlHandlerActivity.normalizeScheme(s1);
                                try
                                {
                                    AppUtil.tryOpenScheme(fragment.getActivity(), s3, null);
                                }
                                catch (Exception exception1)
                                {
                                    Logger.warn("TAG", (new StringBuilder()).append("action view ").append(s3).append(" exception: ").append(exception1).toString());
                                }
                            }

                        }
                    }
                }
            } catch (Exception exception)
            {
                // Any parse or handling failure falls back to letting the WebView load the URL.
                Logger.warn("TAG", (new StringBuilder()).append("view url ").append(s1).append(" exception: ").append(exception).toString());
                flag = false;
            }
        }
        return flag;
    }
}
