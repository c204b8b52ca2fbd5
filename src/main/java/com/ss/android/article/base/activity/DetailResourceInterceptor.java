/*
 * WebView client that can answer the detail page's own request from memory instead of the network.
 * A request qualifies if AppUtil.isHttpUrl accepts it and it is either the current URL or that URL
 * followed by "#tt_font=...". For such a request it asks the activity for a cached WapContent and
 * wraps its bytes in a WebResourceResponse. Any other request, a missing activity, a non-200
 * status or empty content returns null, so the web view loads the URL itself. When debug logging
 * is on, it logs the time taken and whether the cache hit or missed.
 */
package com.ss.android.article.base.activity;

import android.annotation.TargetApi;
import android.util.Pair;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.data.WapContent;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;

/**
 * shouldInterceptRequest(WebView, String) exists from API level 11, which this annotation
 * declares.
 */
@TargetApi(11)
class DetailResourceInterceptor extends DetailWebViewClient {

    public DetailResourceInterceptor(DetailActivity activity) {
        super(activity);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = null;
        if (!AppUtil.isHttpUrl(url)) {
            return response;
        }
        boolean isOrigin = url.equals(currentUrl);
        if (!isOrigin) {
            boolean found = false;
            // The do/while(false) lets each failed check break out to the same not-found exit.
            do {
                long t1 = 0;

                final int hashPos = url.indexOf('#');
                if (hashPos <= 0) {
                    break;
                }
                t1 = url.indexOf("tt_font=", hashPos);
                if (t1 <= hashPos) {
                    break;
                }
                final String base = url.substring(0, (int) t1 - 1);
                if (base.equals(currentUrl)) {
                    found = true;
                }
            }
            while (false);

            if (!found) {
                return response;
            }
        }
        if (Logger.debug()) {
            Logger.d("DetailActivity",
                    "try interceptRequest " + url);
        }
        long t1 = 0;
        long t0 = System.currentTimeMillis();

        DetailActivity activity = activityRef != null ? (DetailActivity) activityRef.get() : null;
        WapContent wapContent = null;
        // The lookup runs only while activityRef yields an activity; otherwise the request falls
        // through with a null response.
        if (wapContent == null && activity != null) {
            wapContent = activity.findCategory(url);
        }
        if (wapContent != null && wapContent.statusCode == 200) {
            if (wapContent.content != null && wapContent.content.length > 0) {
                String contentType = null;
                String encoding = null;
                Pair<String, String> mineType = NetworkUtils.parseContentType(wapContent.contentType);
                if (mineType != null) {
                    contentType = mineType.first;
                    try {
                        // An unsupported or absent charset also leaves encoding null; the response
                        // is still built with only the MIME type, which is null too when parsing
                        // the content type fails.
                        if (mineType.second != null && Charset.isSupported(mineType.second)) {
                            encoding = mineType.second;
                        }
                    } catch (IllegalArgumentException e) {
                        // A syntactically illegal charset name leaves encoding as null.
                    }
                }
                response = new WebResourceResponse(contentType,
                        encoding, new ByteArrayInputStream(wapContent.content));
            }
        }

        if (Logger.debug()) {
            t1 = System.currentTimeMillis();
            String action = response != null ? "hit memory cache" : "miss";
            Logger.d("DetailActivity",
                    "interceptRequest take " + (t1 - t0)+ " ms " + url
                    + " " + action);
        }
        return response;
    }
}
