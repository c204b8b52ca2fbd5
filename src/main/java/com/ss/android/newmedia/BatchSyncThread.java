package com.ss.android.newmedia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.app.ItemStat;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * BatchActionService's worker: sends the item actions recorded while offline (digg, bury,
 * favorite and dislike, kept in the item_action table) to the server in batches, removes each
 * batch the server accepted, and stops the service when none are left or sending fails.
 */
class BatchSyncThread extends Thread {
    static final String BATCH_ACTION_URL = ApiEndpoints.buildWebUrl("/2/data/batch_item_action/");
    static final int BATCH_SIZE = 20;

    final BatchActionService service;
    final Context context;
    private volatile boolean cancelled;

    BatchSyncThread(BatchActionService service, Context context) {
        super("BatchSyncThread");
        this.service = service;
        this.context = context.getApplicationContext();
    }

    public void startSync() {
        start();
    }

    public void cancel() {
        cancelled = true;
        interrupt();
    }

    @Override
    public void run() {
        try {
            AbsDBHelper store = service.settings != null ? service.settings.getItemStore(null) : null;
            while (store != null && !cancelled && NetworkUtils.isNetworkAvailable(context)) {
                List actions = store.queryItemActions(0L, BATCH_SIZE);
                if (actions.isEmpty() || !send(actions)) {
                    break;
                }
                store.confirmItemActions(actions);
            }
        } catch (Exception e) {
            Logger.w("BatchActionService", "sync item actions exception: " + e);
        }
        if (!cancelled) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BatchActionService.requestStop();
                }
            });
        }
    }

    /**
     * Posts the batch as "actions", a JSON array of {"id", "action", "timestamp"}; true when the
     * server answers "success".
     */
    private boolean send(List actions) throws Exception {
        JSONArray array = new JSONArray();
        for (Object o : actions) {
            ItemStat stat = (ItemStat) o;
            JSONObject json = new JSONObject();
            json.put("id", stat.itemId);
            json.put("action", stat.action);
            json.put("timestamp", stat.timestamp);
            array.put(json);
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("actions", array.toString()));
        String response = NetworkUtils.postForm(8 * 1024, BATCH_ACTION_URL, params);
        if (StringUtils.isEmpty(response)) {
            return false;
        }
        return "success".equals(new JSONObject(response).optString("message"));
    }
}
