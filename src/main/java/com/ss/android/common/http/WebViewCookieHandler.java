package com.ss.android.common.http;

import android.webkit.CookieManager;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * java.net cookie handler backed by the WebView CookieManager, so HttpURLConnection requests and
 * WebViews share one cookie store.
 */
public class WebViewCookieHandler extends CookieHandler {

    private final CookieManager cookieManager;

    public WebViewCookieHandler(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
        if (uri == null || requestHeaders == null) {
            throw new IllegalArgumentException("uri and request headers may not be null");
        }
        Map<String, List<String>> result = new HashMap<String, List<String>>();
        String cookie = cookieManager == null ? null : cookieManager.getCookie(uri.toString());
        if (cookie != null && cookie.length() > 0) {
            result.put("Cookie", Collections.singletonList(cookie));
        }
        return result;
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        if (uri == null || responseHeaders == null || cookieManager == null) {
            return;
        }
        String url = uri.toString();
        for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
            String key = entry.getKey();
            if (key == null || entry.getValue() == null) {
                continue;
            }
            if ("Set-Cookie".equalsIgnoreCase(key) || "Set-Cookie2".equalsIgnoreCase(key)) {
                for (String value : new ArrayList<String>(entry.getValue())) {
                    cookieManager.setCookie(url, value);
                }
            }
        }
    }
}
