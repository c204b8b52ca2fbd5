/* Stand-in for the ad SDK's HTTP error: why a request failed. */
package com.taobao.munion.net;

/**
 * A failed request: an error code (an HTTP status, or -1 when nothing answered) and a message.
 */
public class HttpError {
    public final int code;
    public final String message;

    public HttpError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
