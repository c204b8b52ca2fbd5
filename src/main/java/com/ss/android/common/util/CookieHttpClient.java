package com.ss.android.common.util;

import android.webkit.CookieManager;

import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpContext;

@SuppressWarnings({
    "deprecation",
    "unchecked",
    "rawtypes"
})
class CookieHttpClient extends DefaultHttpClient { 
    final CookieManager cookieManager;

    public CookieHttpClient(ClientConnectionManager conman, 
            HttpParams params, CookieManager mgr) {
        // Cookies for this client come from the given CookieManager; mgr may be null, in which
        // case no cookie interceptor is installed.
        super(conman, params);
        cookieManager = mgr;
    }

    public CookieHttpClient(HttpParams params,
            CookieManager mgr) {
        super(params);
        cookieManager = mgr;
    }


    @Override
    protected HttpContext createHttpContext() {
        // The default context carries a cookie store; removing it stops the library's own cookie
        // handling from running beside the CookieManager.
        HttpContext ctx = super.createHttpContext();
        // A null context is returned as is.
        if (ctx != null) {
            ctx.removeAttribute(ClientContext.COOKIE_STORE);
        }
        return ctx;
    }

    
    @Override
    protected BasicHttpProcessor createHttpProcessor() {
        BasicHttpProcessor ret = super.createHttpProcessor();
        // One interceptor instance serves both directions, so request and response cookie handling
        // share the same client.
        if(cookieManager != null) {
            CookieInterceptor i = new CookieInterceptor(this);
            ret.addRequestInterceptor(i);
            ret.addResponseInterceptor(i);
        }
        return ret;
    }


}
