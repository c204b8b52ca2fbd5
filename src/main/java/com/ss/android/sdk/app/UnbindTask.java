/*
 * Asks the server to log out one platform and reports to the handler: 1019 with the platform as
 * obj on success, or 1020 with the platform as obj and a status code in arg1 on failure. run makes
 * the GET itself, so the caller chooses the thread.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.AppUtil;

public class UnbindTask extends JsonUtils {
	Context context;
	Handler handler;
	String platform;

	public UnbindTask(Context c, Handler h, String p) {
		context = c.getApplicationContext();
		handler = h;
		platform = p;
	}

	public void run() {
		// Default failure code, kept when the reply is empty or not successful.
		int status_code = 18;
		try {
			String url = SpipeData.getLogoutUrl(platform);
			Logger.verbose("shareapi", "logout " + url);
			String response = NetworkUtils.httpGet(4096, url);
			if (response != null && response.length() != 0) {
				JSONObject json = new JSONObject(response);
				boolean success = isSuccess(json);
				if (success) {
					Message msg = handler.obtainMessage(1019, platform);
					handler.sendMessage(msg);
					return;
				} else {
					Logger.d("shareapi", "unbind fail: " + response);
				}
			}
		} catch (Throwable ex) {
			// Network and JSON exceptions are turned into a status code by AppUtil.
			status_code = AppUtil.toErrorCode(context, ex);
		}
		Message msg = handler.obtainMessage(1020, platform);
		msg.arg1 = status_code;
		handler.sendMessage(msg);
	}
}
