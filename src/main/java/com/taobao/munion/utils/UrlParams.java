/*
 * Splits a URL at its first "?" into a base and a map of raw query pairs. It returns values
 * decoded from UTF-8 percent-encoding and rebuilds the URL after storing a newly encoded value.
 */
package com.taobao.munion.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UrlParams {

    String baseUrl;
    /**
     * Values are held as they appear in the query, still encoded; getParam decodes and setParam
     * encodes, so both stay in that form.
     */
    Map params = new HashMap();

    public UrlParams(String url) {
        // An index of 0 (a string starting with "?") or no "?" leaves the map empty.
        int index = url.indexOf("?");
        // For "?a=1" the index is 0, so the base becomes the empty string.
        baseUrl = index < 0 ? url : url.substring(0, index);
        if (index > 0) {
            baseUrl = url.substring(0, index);
            String query = url.substring(index + 1);

            String[] params = query.split("&");
            if (params != null) {
                for (int i = 0; i < params.length; ++i) {
                    // A pair must split into exactly two parts: "a=b=c" and "a=" are skipped,
                    // because split drops the trailing empty part. A repeated key keeps its last
                    // value.
                    String[] keyValue = params[i].split("=");
                    if (keyValue != null && keyValue.length == 2) {
                        this.params.put(keyValue[0], keyValue[1]);
                    }
                }
            }
        }
    }

    /**
     * A missing key gives a null value whose decode throws; the catch turns that into an empty
     * string.
     */
    public String getParam(String key) {
        String value = (String) params.get(key);
        String ret = "";

        try {
            ret = URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public String setParam(String key, String value) {
        try {
            String encodedData = URLEncoder.encode(value, "UTF-8");
            params.put(key, encodedData);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String url = baseUrl + "?";

        Iterator it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Pairs come out in the HashMap's iteration order, not the original query order.
            url += StringUtil.concat(entry.getKey(), "=", entry.getValue(), "&");
        }
        return url;
    }
}
