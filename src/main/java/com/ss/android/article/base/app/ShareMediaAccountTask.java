/*
 * Posts a media id and data string to the media-account share API and reports the result to a
 * Handler. It sends message 10 when the server answers success and message 11 in every other case,
 * including skipped requests, error answers and exceptions. The handler is used without a null
 * check, so callers must supply one.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;

public class ShareMediaAccountTask extends JsonUtils {

    final Context context;
    final Handler handler;
    final long mediaId;
    final String data;

    public ShareMediaAccountTask(Context context, Handler handler, long mediaId, String data) {
        this.handler = handler;
        // The application context is kept, not the caller's context.
        this.context = context.getApplicationContext();
        this.mediaId = mediaId;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            // The request is sent when either a positive media id or non-empty data is present;
            // media_id is sent as text even when it is 0.
            if (mediaId > 0 || !StringUtils.isEmpty(data)) {
                String useUrl = ApiUrls.PGC_SHARE_MEDIA_ACCOUNT;
                List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
                nvps.add(new BasicNameValuePair("media_id", String.valueOf(mediaId)));
                nvps.add(new BasicNameValuePair("data", data));
                String response = NetworkUtils.postForm(10240, useUrl, nvps);
                if (response != null && response.length() != 0) {
                    JSONObject jsonObject = new JSONObject(response);
                    String s = jsonObject.getString("message");
                    // An "error" message goes straight to message 11 without logging; any other
                    // non-success message is logged first.
                    if (!"error".equals(s)) {

                        if ("success".equals(s)) {
                            Message msg = handler.obtainMessage(10);
                            handler.sendMessage(msg);
                            return;
                        }
                        Logger.e("snssdk", (new StringBuilder("share_media_account fail: ")).append(response).toString());
                    }
                }
            }
        } catch (Throwable e) {

        }

        Message msg = handler.obtainMessage(11);
        handler.sendMessage(msg);
    }
}
