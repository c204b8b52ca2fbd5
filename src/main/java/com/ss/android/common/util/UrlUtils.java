package com.ss.android.common.util;

/**
 * Small URL helpers.
 */
public class UrlUtils {

    /**
     * The name a url's file is cached under: the MD5 of the whole url, so two different urls never
     * share a file (their last path segments may well be alike); null for an empty url.
     */
    public static String getFileName(String url) {
        return StringUtils.isEmpty(url) ? null : DigestUtils.md5(url);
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
