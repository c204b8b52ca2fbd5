/*
 * Fetches stats for a comment group's items and reports the outcome through a Handler.
 * loadGroupStats builds one GET request for all item ids, parses the returned data array into
 * CountsUpdate objects, stores them in the group and links each one to its item. run calls it with
 * the application context, then posts message 1013 on success or 1014 on failure, with the group
 * as the message object.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.feed.CommentGroup;
import com.ss.android.sdk.feed.CountsUpdate;

public class ItemStatsTask extends JsonUtils {
    final Handler handler;
    final Context appContext;
    final CommentGroup request;
    final String url;

    public ItemStatsTask(Context context, Handler handler,
            String url, CommentGroup group) {
        super("ItemStatsThread");
        // Stores the application context, or null when no context is given.
        Context applicationContext = null;
        if (context != null)
            applicationContext = context.getApplicationContext();
        this.appContext = applicationContext;
        this.handler = handler;
        this.url = url;
        this.request = group;
    }

    /**
     * Loads the stats of the group's items. On failure the error code is stored in the group.
     */
    public static boolean loadGroupStats(Context context, String url, CommentGroup group) {

        try {
            if (!StringUtils.isEmpty(url) && group.items != null && !group.items.isEmpty()) {
                // Ids are joined with underscores, so items 5, 7 and 9 give url?group_ids=5_7_9.
                StringBuilder groupUrl = new StringBuilder(url);
                groupUrl.append("?group_ids=");
                boolean first = true;
                for (FeedItem i : (List<FeedItem>) group.items) {
                    if (!first)
                        groupUrl.append("_");
                    else
                        first = false;
                    groupUrl.append(i.itemId);
                }

                String resp = NetworkUtils.httpGet(-1, groupUrl.toString());
                if (!StringUtils.isEmpty(resp)) {
                    JSONObject jResp = new JSONObject(resp);
                    if (isSuccess(jResp)) {
                        JSONArray jStats = jResp.getJSONArray("data");
                        final int size = jStats.length();

                        // The map is keyed by group_id, so a duplicate id in the response keeps
                        // only its last entry.
                        HashMap<Long, CountsUpdate> statsMap = new HashMap<Long, CountsUpdate>();
                        for (int i = 0; i < size; ++i) {
                            JSONObject jStat = jStats.getJSONObject(i);
                            long groupId = jStat.getLong("group_id");
                            CountsUpdate stat = new CountsUpdate(groupId);
                            stat.parseStats(jStat);
                            statsMap.put(groupId, stat);
                        }
                        //update data in request
                        group.attributes = statsMap;
                        // Items whose id has no entry in the response get no stats linked.
                        for (FeedItem item : (List<FeedItem>) group.items) {
                            CountsUpdate stat = statsMap.get(item.itemId);
                            if (stat != null) {
                                stat.item = item;
                            }
                        }
                        return true;
                    } else {
                        Logger.d("ItemStatsThread", "get_stats error:" + resp);
                    }
                }
            }

            // Reached when the url or item list is empty, the response is empty, or the server
            // reports failure; the error code is stored in group.version.
            group.version = 18;
            return false;
        } catch (Throwable t) {
            // Exceptions, including JSON parse errors, are turned into an error code and stored
            // the same way.
            group.version = AppUtil.toErrorCode(context, t);

        }
        return false;
    }

    @Override
    public void run() {

        int what;
        Message msg;
        if (loadGroupStats(appContext, url, request))
            what = 1013;
        else
            what = 1014;
        // The group is sent in both cases, so the handler reads either the stats or the error code
        // from it.
        msg = handler.obtainMessage(what);
        msg.obj = request;
        handler.sendMessage(msg);
    }
}
