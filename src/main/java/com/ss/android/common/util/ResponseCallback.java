package com.ss.android.common.util;

import org.apache.http.HttpResponse;

/**
 * Callback receiving a raw HTTP response.
 */
public interface ResponseCallback {
	public void onResponse(HttpResponse response);
}
