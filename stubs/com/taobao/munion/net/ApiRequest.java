/* Stand-in for the ad SDK's API request: named parameters for one API, sent through NetworkManager. */
package com.taobao.munion.net;

import android.text.TextUtils;

import com.taobao.munion.common.MunionConstants;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * One call of an API: its name (setApi), its parameters and its sending options. Subclasses
 * give another URL, other common parameters or other options; sendRequest sends it and returns
 * the answer.
 */
public class ApiRequest {
    protected ApiProperty mApiProperty;
    /** Parameters, URL-encoded when sent. */
    protected Map<String, String> mRequestPairs = new TreeMap<String, String>();
    /** Parameters sent as they are (already encoded). */
    private final Map<String, String> originPairs = new LinkedHashMap<String, String>();
    private String api;

    public ApiRequest() {
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void addParam(String key, String value) {
        if (value != null) {
            mRequestPairs.put(key, value);
        }
    }

    public void addParam(String key, long value) {
        mRequestPairs.put(key, String.valueOf(value));
    }

    public void addOriginParam(String key, String value) {
        if (value != null) {
            originPairs.put(key, value);
        }
    }

    /** Parameters every call of the API carries. */
    protected void addCommParams() {
        addParam("platform", MunionConstants.PLATFORM);
        addParam("v", MunionConstants.API_VERSION);
    }

    protected void setupApiProperty() {
        mApiProperty = new ApiProperty();
        setCommonHeaders(mApiProperty);
    }

    /** The URL the parameters are appended to; it ends with "?". */
    public String getApiUrl() {
        return "http://api.example/gw/" + (api == null ? "" : api) + "?";
    }

    public BizResponse sendRequest() {
        addCommParams();
        setupApiProperty();
        return (BizResponse) NetworkManager.getInstance().execute(this, mApiProperty);
    }

    /** The parameters as "k1=v1&k2=v2", the encoded ones first. */
    protected String getGetData() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : mRequestPairs.entrySet()) {
            append(sb, e.getKey(), encode(e.getValue()));
        }
        for (Map.Entry<String, String> e : originPairs.entrySet()) {
            append(sb, e.getKey(), e.getValue());
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String key, String value) {
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append(key).append('=').append(value);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    protected void setCommonHeaders(ApiProperty property) {
        String ua = TextUtils.isEmpty(MunionConstants.REQUEST_HEAD_UA) ? MunionConstants.USER_AGENT
                : MunionConstants.REQUEST_HEAD_UA;
        property.addHeader("User-Agent", ua);
    }

    /** Headers of a click request: the common ones plus the click token as referrer. */
    protected void setAntiHeaders(ApiProperty property, String token) {
        setCommonHeaders(property);
        if (token != null) {
            property.addHeader("Referer", token);
        }
    }
}
