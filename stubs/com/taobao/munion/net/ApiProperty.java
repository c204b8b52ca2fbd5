/* Stand-in for the ad SDK's request properties: how an API request is sent (method, body, headers, signing, cache). */
package com.taobao.munion.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Sending options of one ApiRequest.
 */
public class ApiProperty {
    boolean useCache = true;
    boolean needSign = true;
    boolean post;
    byte[] postData;
    String host;
    final Map<String, String> headers = new HashMap<String, String>();

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public void setPostData(byte[] postData) {
        this.postData = postData;
    }

    /** Extra request parameters sent as headers (e.g. signed client facts). */
    public void setRequestParams(Map params) {
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                headers.put(String.valueOf(key), value == null ? "" : value.toString());
            }
        }
    }

    /** Host header of the request. */
    public void setHost(String host) {
        this.host = host;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
