/* Stand-in for the ad SDK's API response: success, JSON body and HTTP headers of a request. */
package com.taobao.munion.net;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/**
 * The answer to an ApiRequest: whether it succeeded, its JSON body (empty when there is none),
 * the error when it failed, and the raw HTTP headers.
 */
public class BizResponse {

    /** HTTP level of a response. */
    public static class HttpResult {
        private final Map<String, String> headers;

        HttpResult(Map<String, String> headers) {
            this.headers = headers;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }
    }

    private final boolean success;
    private final JSONObject data;
    final HttpError error;
    private final HttpResult httpResult;

    BizResponse(boolean success, JSONObject data, HttpError error, Map<String, String> headers) {
        this.success = success;
        this.data = data == null ? new JSONObject() : data;
        this.error = error;
        this.httpResult = new HttpResult(headers == null ? Collections.<String, String>emptyMap() : headers);
    }

    static BizResponse failure(HttpError error) {
        return new BizResponse(false, null, error, null);
    }

    public boolean isSuccess() {
        return success;
    }

    public JSONObject getJsonData() {
        return data;
    }

    /** The named object in the body, or null. */
    public JSONObject getJsonObject(String name) {
        return data.optJSONObject(name);
    }

    public JSONObject getJSONObject(String name) {
        return getJsonObject(name);
    }

    public HttpResult getHttpResponse() {
        return httpResult;
    }
}
