package com.ss.android.common.util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects query parameters for a base url: build gives the full GET url, getParams the pairs for
 * a form POST.
 */
public class UrlBuilder {

    private String url;
    private final List<NameValuePair> params = new ArrayList<NameValuePair>();

    public UrlBuilder() {
    }

    public UrlBuilder(String url) {
        this.url = url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBaseUrl(String url) {
        setUrl(url);
    }

    /**
     * The base url, without the parameters.
     */
    public String getUrl() {
        return url;
    }

    public List<NameValuePair> getParams() {
        return params;
    }

    public UrlBuilder addParam(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
        return this;
    }

    public UrlBuilder addParam(String name, int value) {
        return addParam(name, String.valueOf(value));
    }

    public UrlBuilder addParam(String name, long value) {
        return addParam(name, String.valueOf(value));
    }

    public UrlBuilder addParam(String name, double value) {
        return addParam(name, String.valueOf(value));
    }

    /**
     * The base url followed by the encoded parameters, joined with "?" or, when the url already
     * has a query, "&". Pairs with a null value are left out.
     */
    public String build() {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        boolean hasQuery = sb.indexOf("?") >= 0;
        for (NameValuePair pair : params) {
            if (pair.getName() == null || pair.getValue() == null) {
                continue;
            }
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append('&');
            }
            sb.append(encode(pair.getName())).append('=').append(encode(pair.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    @Override
    public String toString() {
        return build();
    }
}
