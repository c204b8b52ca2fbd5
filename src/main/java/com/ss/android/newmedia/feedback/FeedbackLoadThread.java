package com.ss.android.newmedia.feedback;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the user's feedback conversation for a FeedbackRequest and hands the request back to the
 * handler: what 10 with request.items (FeedbackMessage, oldest first) and request.ids (messages
 * the server pins above them), or what 11 with the error code in arg1.
 *
 * <p>By the request's mode: 5 reads the copy kept on the device; 1 and 4 fetch the whole
 * conversation and keep it; 3 fetches the messages after request.maxId and adds them to the kept
 * copy; 2 fetches the messages after the newest kept one without keeping them, to see whether
 * support has replied.
 */
public class FeedbackLoadThread extends Thread {
    static final String LIST_URL = "https://feedback.example/feedback/1/list/";
    static final String PREFS_NAME = "feedback_cache";

    final Handler handler;
    final Context context;
    final FeedbackRequest request;

    public FeedbackLoadThread(Handler handler, Context context, FeedbackRequest request) {
        super("FeedbackLoadThread");
        this.handler = handler;
        this.context = context.getApplicationContext();
        this.request = request;
    }

    @Override
    public void run() {
        int error = 0;
        try {
            List kept = readCache();
            List ids = new ArrayList();
            if (request.mode == 5) {
                request.items = kept;
            } else {
                long afterId = request.maxId;
                if (request.mode == 2) {
                    afterId = kept.isEmpty() ? 0L : ((FeedbackMessage) kept.get(kept.size() - 1)).id;
                } else if (request.mode == 1 || request.mode == 4) {
                    afterId = 0L;
                }
                List fetched = new ArrayList();
                error = fetch(afterId, fetched, ids);
                if (error == 0) {
                    request.items = fetched;
                    if (request.mode == 1 || request.mode == 4) {
                        writeCache(fetched);
                    } else if (request.mode == 3) {
                        kept.addAll(fetched);
                        writeCache(kept);
                    }
                }
            }
            request.ids = ids;
        } catch (Throwable e) {
            error = AppUtil.toErrorCode(context, e);
        }
        request.loading = false;
        Message message = handler.obtainMessage(error == 0 ? 10 : 11, error, 0, request);
        handler.sendMessage(message);
    }

    // Returns 0 on success, else an error code.
    private int fetch(long afterId, List out, List pinned) throws Exception {
        StringBuilder url = new StringBuilder(LIST_URL);
        url.append("?appkey=").append(Uri.encode(request.appKey != null ? request.appKey : ""));
        if (afterId > 0) {
            url.append("&min_id=").append(afterId);
        }
        if (request.sinceId > 0) {
            url.append("&since_id=").append(request.sinceId);
        }
        if (request.offset >= 0) {
            url.append("&offset=").append(request.offset);
        }
        String response = NetworkUtils.httpGet(-1, url.toString());
        if (StringUtils.isEmpty(response)) {
            return 17;
        }
        JSONObject json = new JSONObject(response);
        if (!"success".equals(json.optString("message"))) {
            Logger.d("FeedbackLoadThread", "feedback list error: " + response);
            return 17;
        }
        parseList(json.optJSONArray("data"), out);
        parseList(json.optJSONArray("default_items"), pinned);
        return 0;
    }

    private static void parseList(JSONArray array, List out) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                out.add(FeedbackMessage.fromJson(item));
            }
        }
    }

    private String cacheKey() {
        return "list_" + (request.appKey != null ? request.appKey : "");
    }

    private List readCache() {
        List list = new ArrayList();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String text = prefs.getString(cacheKey(), null);
        if (!StringUtils.isEmpty(text)) {
            try {
                parseList(new JSONArray(text), list);
            } catch (Exception e) {
                list.clear();
            }
        }
        return list;
    }

    private void writeCache(List messages) {
        JSONArray array = new JSONArray();
        try {
            for (Object o : messages) {
                array.put(((FeedbackMessage) o).toJson());
            }
        } catch (Exception e) {
            return;
        }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(cacheKey(), array.toString()).commit();
    }
}
