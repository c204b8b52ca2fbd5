/*
 * Posts a share message for one group to the share API and reports the outcome to the given
 * handler: message 10 on success, or 11 with a status code in arg1 and any expired platform name
 * in obj. run makes the network call itself, so the caller chooses the thread.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.newmedia.AppUtil;

/**
 * 向 api 传递分享消息的线程
 */
public class ShareMessageTask extends JsonUtils {
	final Context context;
	final String platform;
	final String text;
	final long groupId;
	final long adId;
	final Handler handler;

	public ShareMessageTask(Context c, Handler h, String p, String t, long groupId, long adId) {
		handler = h;
		// Keeps the application context rather than the caller's context.
		context = c.getApplicationContext();
		platform = p;
		text = t;
		this.groupId = groupId;
		this.adId = adId;
	}

	public void run() {
		// Default failure code for empty replies, unknown message values and errors other than
		// session_expired.
		int status_code = 18;
        String expiredPlatform = null;

		try {
			ArrayList<BasicNameValuePair> lt = new ArrayList<>();
			if (!StringUtils.isEmpty(platform))
				lt.add(new BasicNameValuePair("platform", platform));
			lt.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
			// ad_id is sent only for positive ids; platform and text are likewise left out when
			// empty.
			if (adId > 0) {
				lt.add(new BasicNameValuePair("ad_id", String.valueOf(adId)));
			}
			if (!StringUtils.isEmpty(text))
				lt.add(new BasicNameValuePair("text", text));
			String url = "http://share.example/2/data/share_message/";
			String response = NetworkUtils.postForm(10240, url, lt);
			if (response != null && response.length() != 0) {
				JSONObject json = new JSONObject(response);
				boolean success = false;

				String message = json.getString("message");
                // Read before the message is checked, so it also reaches the failure message.
                expiredPlatform = json.optString("expired_platform", null);
				if (message.equals("error")) {
					JSONObject error = json.getJSONObject("data");
					String name = error.optString("name");
					// Session expiry splits on whether the reply named a platform: 108 when it
					// did, 105 when not.
					if (name.equals("session_expired")) {
						if (!StringUtils.isEmpty(expiredPlatform))
							status_code = 108;
						else
							status_code = 105;
					} else {
						Logger.e("shareapi", "share_message error: " + response);
					}
				} else if (message.equals("success")) {
					success = true;
				} else {
					Logger.e("shareapi", "post_message fail: " + response);
				}
				if (success) {
					Message msg = handler.obtainMessage(10);
					handler.sendMessage(msg);
					return;
				}
			}
		} catch (Throwable ex) {
			// Any exception, including a missing message or data field, becomes an error code from
			// AppUtil and falls through to the failure message.
			status_code = AppUtil.toErrorCode(context, ex);
		}

		Message msg = handler.obtainMessage(11);
		msg.arg1 = status_code;
		// obj stays null unless the reply carried expired_platform.
		msg.obj = expiredPlatform;
		handler.sendMessage(msg);
	}
}
