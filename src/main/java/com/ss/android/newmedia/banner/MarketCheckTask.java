package com.ss.android.newmedia.banner;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.data.AlertItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the server's in-app alerts for AlertManager, telling the server whether an app market
 * is installed (alerts that open the market are only sent when one is). The handler gets 10003
 * with the list of AlertItem, or 10004 when the fetch failed.
 */
public class MarketCheckTask extends AsyncTask<Void, Void, List> {
    static final String ALERT_URL = "http://api.service.example/service/2/app_alert/";

    final Context context;
    final Handler handler;
    final boolean hasMarket;

    public MarketCheckTask(Context context, Handler handler, boolean hasMarket) {
        this.context = context;
        this.handler = handler;
        this.hasMarket = hasMarket;
    }

    @Override
    protected List doInBackground(Void... params) {
        try {
            String url = ALERT_URL + "?has_market=" + (hasMarket ? 1 : 0);
            String response = NetworkUtils.httpGet(-1, url);
            if (StringUtils.isEmpty(response)) {
                return null;
            }
            JSONObject json = new JSONObject(response);
            if (!"success".equals(json.optString("message"))) {
                return null;
            }
            List<AlertItem> alerts = new ArrayList<AlertItem>();
            JSONArray data = json.optJSONArray("data");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    AlertItem item = AlertItem.parse(data.optJSONObject(i));
                    if (item != null) {
                        alerts.add(item);
                    }
                }
            }
            return alerts;
        } catch (Throwable e) {
            Logger.d("AlertManager", "get alert exception: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(List alerts) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage(alerts != null ? 10003 : 10004);
        message.obj = alerts;
        handler.sendMessage(message);
    }
}
