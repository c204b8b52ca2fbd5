package com.ss.android.common.util;

import android.net.Uri;

/**
 * Small URL helpers.
 */
public class UrlUtils {

    /**
     * The last path segment of the url ("http://h/a/b.jpg?x=1" gives "b.jpg"); null when there is
     * none.
     */
    public static String getFileName(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        try {
            String name = Uri.parse(url).getLastPathSegment();
            return StringUtils.isEmpty(name) ? null : name;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Trims the url and gives it a scheme: "//h/x" becomes "http://h/x" and "h/x" becomes
     * "http://h/x". Null for a null or blank url.
     */
    public static String normalize(String url) {
        if (StringUtils.isBlank(url)) {
            return null;
        }
        url = url.trim();
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        if (url.indexOf("://") < 0) {
            return "http://" + url;
        }
        return url;
    }
}
