package com.ss.android.common.util;

import android.webkit.CookieManager;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.HttpHost;

import java.io.IOException;

/**
 * Adds the CookieManager's cookies to each request of a CookieHttpClient and stores the
 * Set-Cookie headers of each response back into it.
 */
class CookieInterceptor implements HttpRequestInterceptor, HttpResponseInterceptor {

    final CookieHttpClient client;

    CookieInterceptor(CookieHttpClient client) {
        this.client = client;
    }

    private static String urlOf(HttpRequest request, HttpContext context) {
        String uri = request.getRequestLine().getUri();
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            return uri;
        }
        HttpHost host = (HttpHost) context.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
        if (host == null) {
            return null;
        }
        return host.toURI() + uri;
    }

    @Override
    public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
        CookieManager mgr = client.cookieManager;
        String url = urlOf(request, context);
        if (mgr == null || url == null) {
            return;
        }
        String cookie = mgr.getCookie(url);
        if (cookie != null && cookie.length() > 0) {
            request.addHeader("Cookie", cookie);
        }
    }

    @Override
    public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
        CookieManager mgr = client.cookieManager;
        HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
        if (mgr == null || request == null) {
            return;
        }
        String url = urlOf(request, context);
        if (url == null) {
            return;
        }
        for (Header header : response.getHeaders("Set-Cookie")) {
            mgr.setCookie(url, header.getValue());
        }
    }
}
