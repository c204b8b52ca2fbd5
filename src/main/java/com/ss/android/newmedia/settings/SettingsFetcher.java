package com.ss.android.newmedia.settings;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;

import org.json.JSONObject;

/**
 * Fetches the server's settings for the app. The reply's "data" holds "app" (the app settings) and
 * "default" (the sharing defaults, sent when asked for with default=1). The handler gets 10008
 * with a SettingsResult, or 10009 when the fetch failed.
 */
public class SettingsFetcher extends AsyncTask<Void, Void, SettingsResult> {
    static final String SETTINGS_URL = "http://api.service.example/service/1/app_setting/";

    final Context context;
    final Handler handler;
    final boolean withDefaults;

    public SettingsFetcher(Context context, Handler handler, boolean withDefaults) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.withDefaults = withDefaults;
    }

    @Override
    protected SettingsResult doInBackground(Void... params) {
        try {
            String url = SETTINGS_URL + (withDefaults ? "?default=1" : "");
            String response = NetworkUtils.httpGet(-1, url);
            if (StringUtils.isEmpty(response)) {
                return null;
            }
            JSONObject json = new JSONObject(response);
            if (!"success".equals(json.optString("message"))) {
                return null;
            }
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return null;
            }
            JSONObject repost = data.optJSONObject("default");
            return new SettingsResult(withDefaults && repost != null, data.optJSONObject("app"), repost);
        } catch (Throwable e) {
            Logger.d("SettingsFetcher", "get app settings exception: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(SettingsResult result) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage(result != null ? 10008 : 10009);
        message.obj = result;
        handler.sendMessage(message);
    }
}
