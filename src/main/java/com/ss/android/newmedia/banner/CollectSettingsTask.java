/*
 * Posts a settings string as the form field "data" and reports the outcome to an optional Handler.
 * A success response sends message 10005; any other outcome sends message 10006 with a code in
 * arg1. An empty input and an unavailable network are both reported before any request is made,
 * and a null context skips the network check.
 */
package com.ss.android.newmedia.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CollectSettingsTask extends JsonUtils {
	
    final Context context;
    final Handler handler;
    final boolean retryTwice;
    final String settingsData; 
    

	public CollectSettingsTask(Context context, Handler handler, String settingsData, boolean retryTwice) {
		this.context = context;
		this.handler = handler;
		this.settingsData = settingsData;
		this.retryTwice = retryTwice;
	}

	@Override
	public void run() {
		if (StringUtils.isEmpty(settingsData)) {
			if (handler != null) {
				Message message = handler
						.obtainMessage(10006, 18, 0);
				handler.sendMessage(message);
			}
			return;
		}

		// 先检查网络状况
		if ((context != null) && !NetworkUtils.isNetworkAvailable(context)) {
			if (handler != null) {
				Message message = handler
						.obtainMessage(10006, 12, 0);
				handler.sendMessage(message);
			}
			return;
		}

		int iMaxTryCount = 1;
		if (retryTwice) {
			iMaxTryCount = 2;
		}

		int iRet = 18;
		int iTryCount = 0;
		// only exceptions lead to another attempt
		while (iTryCount < iMaxTryCount) {
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("data", settingsData));
				String response = NetworkUtils.postForm(8 * 1024, "http://collect.example/service/1/collect_settings/", nameValuePairs);

				// Set before parsing, so an empty or non-success body reports 17; a body that
				// fails to parse throws and takes the catch path instead.
				iRet = 17;
				if (!StringUtils.isEmpty(response)) {
					JSONObject jsonResponse = new JSONObject(response);
					if (isSuccess(jsonResponse)) {
						if (handler != null) {
							handler.sendEmptyMessage(10005);
						}
						return;
					}
				}
			} catch (Throwable e) {
				// Example with retryTwice: the first post throws, the count becomes 1 and a second
				// post runs; if that also throws, the count reaches 2, the loop ends and the
				// second exception's code is reported.
				iRet = AppUtil.toErrorCode(context, e);
				iTryCount++;
				continue;
			}
			// Reached only when a response arrived but was empty or not a success, so no further
			// attempt is made.
			break;
		} // end of while

		if (handler != null) {
			Message message = handler
					.obtainMessage(10006,
							iRet, 0);
			handler.sendMessage(message);
		}
		
	}
}
