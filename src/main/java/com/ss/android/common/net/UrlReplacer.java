package com.ss.android.common.net;

import android.content.Context;

import com.ss.android.common.util.StringTransformer;

/**
 * Points every http(s) URL the program builds at one server when the system property
 * {@value #SERVER_PROPERTY} is set (for example http://127.0.0.1:8080): scheme, host and port are
 * replaced, path and query stay. Without the property URLs stay as built.
 */
public class UrlReplacer implements StringTransformer {

    public static final String SERVER_PROPERTY = "news.server";

    private static UrlReplacer sInstance;

    public static synchronized UrlReplacer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UrlReplacer();
        }
        return sInstance;
    }

    public String replaceUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (url == null || server == null || server.length() == 0) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0 || !url.startsWith("http")) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return server + (path < 0 ? "/" : url.substring(path));
    }

    @Override
    public String transform(String url) {
        return replaceUrl(url);
    }
}
