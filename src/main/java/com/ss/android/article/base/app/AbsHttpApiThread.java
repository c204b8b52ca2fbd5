/*
 * Runs one account API call on the calling thread and reports it back through a handler.
 * Subclasses turn the params into a request map in createParams, return the response text from
 * buildUrl (that string is parsed as the JSON response), and copy fields from its data object into
 * the same params in fillParams. The ApiParams instance is both input and output: every failure
 * path writes errorCode, and run() posts the params, when a handler was given, as message 10 on
 * success or 11 on failure.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;

abstract class AbsHttpApiThread extends JsonUtils {

	protected WeakReference<Context> contextRef;
	private SafeHandler listener;
	private String url;
	private ApiParams params;

	public AbsHttpApiThread(Context context, SafeHandler handler, String url, ApiParams params) {
		contextRef = new WeakReference<Context>(context);
		listener = handler;
		this.params = params;
		this.url = url;
	}

	/**
	 * Returns false with errorCode 18 when the context is gone or the response is empty, 12 with
	 * no network, and 105 on session_expired; getString and getJSONObject throw when "message" or
	 * "data" is missing, and run() maps that into an error code.
	 */
	private boolean executeRequest() throws Exception {
		if (contextRef.get() == null) {
			params.errorCode = 18;
			return false;
		}
		if (NetworkUtils.getNetworkType2(contextRef.get()) == NetworkType.NONE) {
			params.errorCode = 12;
			return false;
		}
		String str = buildUrl(url, createParams(params));
		if (StringUtils.isEmpty(str)) {
			params.errorCode = 18;
			return false;
		}
		JSONObject jsonObject = new JSONObject(str);
		String message = jsonObject.getString("message");
		if (!"success".equals(message)) {
			if ("error".equals(message)) {
				JSONObject data = jsonObject.getJSONObject("data");
				if (data != null) {
					String name = data.optString("name");
					if ("session_expired".equals(name)) {
						params.errorCode = 105;
						return false;
					}
					// Keeps the previous errorCode when the server sends no error_code.
					params.errorCode = data.optInt("error_code", params.errorCode);
					params.errorMessage = data.optString("description");
					params.captcha = data.optString("captcha");
				}
			}
			Logger.d("AbsHttpApiThread", "request failed: " + url + " ->\n" + str);
			return false;
		}
		JSONObject data = jsonObject.getJSONObject("data");
		if (data != null) {
			fillParams(data, params);
		}
		return true;
	}

	protected abstract Map createParams(ApiParams params);

	protected abstract String buildUrl(String url, Map params) throws Exception;

	protected abstract void fillParams(JSONObject data, ApiParams params);

	@Override
	public final void run() {
		boolean success;
		try {
			success = executeRequest();
		} catch (Throwable e) {
			params.errorCode = AppUtil.toErrorCode(contextRef.get(), e);
			success = false;
		}
		if (listener != null) {
			Message message = listener.obtainMessage(success ? 10 : 11);
			message.obj = params;
			listener.sendMessage(message);
		}
	}
}
