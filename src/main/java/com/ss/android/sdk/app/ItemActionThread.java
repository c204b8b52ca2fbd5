/*
 * Sends item actions to the server on a worker thread and reports each result to a handler.
 * sendAction builds the form, posts it with retries, and writes counts, existence flags and
 * session state back into the ActionRecord it is given; run turns its boolean into status 1005 or
 * 1006. In the batch branch each record in items gets its own status and one 1033 message carries
 * the whole holder; otherwise the single record built in the constructor is sent as the message
 * object.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.model.Platform;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ItemActionThread extends com.ss.android.common.JsonUtils {
    private final Context context;
    private final Handler handler;
    private ActionRecord actionData;
    private ItemListHolder items;
    private boolean running = false;
    /**
     * Number of attempts sendAction makes; only errors mapped to 13 or 14 lead to another attempt,
     * so 1 means a single try.
     */
    private int retryCount = 1;

    public ItemActionThread(Context context, Handler handler, String action, long groupId,
                            FeedItem item, long adId, List platforms, int retryCount) {
        super("ActionThread2");
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.actionData = new ActionRecord(action, groupId, item, platforms);
        this.actionData.adId = adId;
        this.retryCount = retryCount;
    }

    /**
     * Uses groupId 0 and one attempt; sendAction sends the item's itemId as group_id, not this
     * groupId.
     */
    public ItemActionThread(Context context, Handler handler, String action,
                            FeedItem item, long adId, List platforms) {
        this(context, handler, action, 0L, item, adId, platforms, 1);
    }

    /**
     * Joins platform keys with commas, e.g. keys a and b give "a,b"; a null or empty list gives
     * "", and then no platform parameter is sent.
     */
    private static String joinPlatforms(List<Platform> platforms) {
        StringBuilder sb = new StringBuilder();
        if (platforms != null) {
            boolean first = true;
            for (Platform platform : platforms) {
                if (!first) {
                    sb.append(",");
                }
                sb.append(platform.key);
                first = false;
            }
        }
        return sb.toString();
    }

    private static boolean sendAction(ActionRecord actionData, Context context, int retryCount) {
        for (int i = 0; i < retryCount; i++) {
            // Reset at the start of each attempt, so a retry begins with the default 18; if every
            // attempt fails with 13 or 14 the record keeps 18.
            actionData.errorCode = 18;
            String action = actionData.action;
            try {
                if (!StringUtils.isEmpty(action)) {
                    ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("action", action));
                    params.add(new BasicNameValuePair("group_id", String.valueOf(actionData.item.itemId)));
                    String tag = actionData.item.getTag();
                    if (!StringUtils.isEmpty(tag)) {
                        params.add(new BasicNameValuePair("tag", tag));
                    }
                    if (actionData.adId > 0) {
                        params.add(new BasicNameValuePair("ad_id", String.valueOf(actionData.adId)));
                    }
                    String platforms = joinPlatforms(actionData.platforms);
                    // A non-empty platform list marks the request as a repin, which changes how
                    // the reply is judged below.
                    boolean repin = !StringUtils.isEmpty(platforms);
                    if (repin) {
                        params.add(new BasicNameValuePair("platform", platforms));
                    }
                    String result = NetworkUtils.postForm(20480, "http://api.example/2/data/item_action/", params);
                    if (result != null && result.length() != 0) {
                        JSONObject json = new JSONObject(result);
                        boolean success = isApiSuccess(json);
                        // actionExists ends up true only if action_exist is empty and the call is
                        // not treated as a failure.
                        actionData.actionExists = true;
                        actionData.actionExist = json.optString("action_exist");
                        if (!StringUtils.isEmpty(actionData.actionExist)) {
                            actionData.actionExists = false;
                        }
                        actionData.diggCount = json.optInt("digg_count", -1);
                        actionData.buryCount = json.optInt("bury_count", -1);
                        actionData.repinCount = json.optInt("repin_count", -1);
                        actionData.commentCount = json.optInt("comment_count", -1);
                        // A repin returns true even when the API reports failure, with expired
                        // holding the API result; any other action returns true only on API
                        // success.
                        if (repin || success) {
                            if (repin) {
                                actionData.expired = success;
                                actionData.expiredPlatform = json.optString("expired_platform", null);
                                if (!actionData.expired) {
                                    // On failure the state defaults to 18; a data.name of
                                    // session_expired gives 108 when expired_platform is non-empty
                                    // and 105 otherwise, e.g.
                                    // {"data":{"name":"session_expired"},"expired_platform":"x"}
                                    // gives 108.
                                    actionData.sessionState = 18;
                                    JSONObject data = json.optJSONObject("data");
                                    if (data != null) {
                                        String errorName = data.optString("name");
                                        if ("session_expired".equals(errorName)) {
                                            if (!StringUtils.isEmpty(actionData.expiredPlatform)) {
                                                actionData.sessionState = 108;
                                            } else {
                                                actionData.sessionState = 105;
                                            }
                                        } else {
                                            Logger.e("apiclient", "item action error: " + result);
                                        }
                                    }
                                }
                            }
                            return true;
                        } else {
                            actionData.actionExists = false;
                        }
                    }
                }
                // Any attempt that finishes without returning ends the loop, so an empty action,
                // an empty reply or a failed non-repin call return false with no retry.
                break;
            } catch (Throwable throwable) {
                int error = AppUtil.toErrorCode(context, throwable);
                // retry on error codes 13 and 14
                if (error == 13 || error == 14) {
                    continue;
                }
                // Any other error records its mapped code and stops retrying.
                actionData.errorCode = AppUtil.toErrorCode(context, throwable);
                break;
            }
        }
        return false;
    }

    @Override
    public void run() {
        // The batch path sends every record in turn with the same retry count, then posts a single
        // 1033 message.
        if (running) {
            int len = items.items.size();
            for (int i = 0; i < len; i++) {
                ActionRecord ar = (ActionRecord) items.items.get(i);
                ar.status = sendAction(ar, context, retryCount) ? 1005 : 1006;
            }
            if (handler != null) {
                Message msg = handler.obtainMessage(1033, items);
                handler.sendMessage(msg);
            }
        } else {
            int message = sendAction(actionData, context, retryCount) ? 1005 : 1006;
            if (handler != null) {
                Message msg = handler.obtainMessage(message, actionData);
                handler.sendMessage(msg);
            }
        }
    }
}
