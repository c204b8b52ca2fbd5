/*
 * Loads essay and image feeds from the cache and the network, parses them into ArticleImageInfo
 * objects and stores them in ArticleCache. run calls fetchList with the FeedRequest given at
 * construction, then posts that same request to the handler, so the items, paging state and error
 * code all travel back inside it. fetchEssay is a separate static path that loads and caches one
 * item by id.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.data.AdAction;
import com.ss.android.sdk.ContentType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EssayQueryThread extends JsonUtils {

    private Context context;
    private Handler handler;
    private FeedRequest queryParams;

    public EssayQueryThread(Context context, Handler handler, FeedRequest queryParams) {
        super();
        // Stores the application context rather than the one passed in, so this object never keeps
        // the caller's context.
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.queryParams = queryParams;
    }

    /**
     * Returns null when the id is not positive, the response is empty or the server reports
     * failure. Network and JSON errors are thrown to the caller. A parsed item is saved to the
     * cache under the empty category.
     */
    public static ArticleImageInfo fetchEssay(final Context context, final long item_id, final ContentType type) throws Exception {
        ArticleImageInfo essay = null;
        if (item_id > 0) {
            // fetch detail
            UrlBuilder builder = new UrlBuilder(ApiUrls.ALL_DETAIL);
            builder.addParam("group_id", item_id);
            String response = NetworkUtils.httpGet(-1, builder.build());
            if (!StringUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                if (!isSuccess(json)) {
                    Logger.error("EssayImageQueryThread", "get essay error: " + json);
                } else {
                    json = json.getJSONObject("data");
                    essay = new ArticleImageInfo(item_id, type);
                    essay.parseJson(json);
                    ArticleCache cache = ArticleCache.getInstance(context);
                    List<ArticleImageInfo> list = new ArrayList<ArticleImageInfo>();
                    list.add(essay);
                    // The last argument is true only for IMAGE items.
                    cache.saveCategoryArticles("", list, type == ContentType.IMAGE);
                }
            }
        }
        return essay;
    }

    /**
     * Either fills params with items, paging data and hasMore and returns true, or sets
     * params.source to an error code and returns false. Nothing is thrown: every Throwable is
     * turned into an error code.
     */
    public static boolean fetchList(final Context context, final FeedRequest params) {

        final String category = params.category;
        // 1: recent list, 2: favorites
        final int type = params.flags;

        int source = 0;

        try {
            ArticleCache cache = ArticleCache.getInstance(context);
            List<ArticleImageInfo> list = null;
            // Refresh and ascending requests try the cache first. A refresh returns whatever the
            // cache holds, even null or an empty list; an ascending request falls through to the
            // network when the cache has nothing.
            if (params.refresh || params.ascending) {
                list = cache.queryRecentOrFavor(category, params.endTime, params.pageSize,
                        type == 2, params.listMode);
                if (params.refresh || (list != null && !list.isEmpty())) {
                    params.finished = true;
                    params.items = list;
                    return true;
                }
            }

            StringBuilder sb = new StringBuilder();

            if (type == 1) {
                sb.append("http://feed.example/2/all/recent/");
                sb.append("?category=" + params.category);
                if (params.startTime > 0) {
                    sb.append("&min_behot_time=" + params.startTime);
                }
                if (params.endTime > 0) {
                    sb.append("&max_behot_time=" + params.endTime);
                }
            } else if (type != 2) {
                // Any flag other than 1 or 2 fails at once with code 18, without sending a
                // request.
                params.source = 18;
                return false;
            } else {
                sb.append(ApiUrls.FAVORITES);
                sb.append("?order=desc");
                if (params.endTime > 0) {
                    sb.append("&max_repin_time=" + params.endTime);
                }
            }
            // count is sent only for a positive page size; item_type is always appended after it.
            if (params.pageSize > 0) {
                sb.append("&count=" + params.pageSize);
            }
            sb.append("&item_type=" + params.listMode.getValue());
            String queryUrl = sb.toString();
            String response = NetworkUtils.httpGet(-1, queryUrl);
            if (response != null && response.length() != 0) {
                JSONObject json = new JSONObject(response);
                // Any message other than success goes to the error branch below.
                if ("success".equals(json.optString("message"))) {
                    JSONArray essayJsonArray = json.getJSONArray("data");
                    int len = essayJsonArray.length();
                    list = new ArrayList<ArticleImageInfo>();
                    boolean isAd = false;
                    for (int i = 0; i < len; ++i) {
                        JSONObject itemJson = essayJsonArray.getJSONObject(i);
                        // Ads are kept only when isDisplayable accepts them. Other items need a
                        // positive group_id, and a missing group_id throws, which fails the whole
                        // call.
                        isAd = itemJson.optInt("is_ad", 0) > 0;
                        if (isAd) {
                            AdEssay essay = new AdEssay();
                            essay.parseJson(itemJson);
                            if (essay.isDisplayable()) {
                                list.add(essay);
                            }
                        } else {
                            long groupId = itemJson.getLong("group_id");
                            if (groupId > 0) {
                                ArticleImageInfo essay = new ArticleImageInfo(groupId, params.listMode);
                                essay.parseJson(itemJson);

                                long repinTime = itemJson.optLong("user_repin_time");
                                int repinStatus = itemJson.optInt("user_repin");
                                // An item is marked favorited only when both the repin time and
                                // the repin status are positive; its repin time then becomes
                                // lastShownAt.
                                if (repinTime > 0 && repinStatus > 0) {
                                    essay.userRepin = true;
                                    essay.lastShownAt = repinTime;
                                }
                                list.add(essay);
                            }
                        }
                    }
                    if (list.size() > 0) {
                        // For favorites the cursor is the last parsed item's lastShownAt, which is
                        // its repin time when that was set.
                        if (type == 2) {
                            params.cursor = list.get(list.size() - 1).lastShownAt;
                            cache.saveListByType(list, params.listMode);
                        } else {
                            cache.saveCategoryArticles(category, list, params.listMode == ContentType.IMAGE);
                        }
                    }

                    params.hasMore = json.optBoolean("has_more", false);

                    // Favorites are returned from the cache rather than the parsed list. The query
                    // starts at requestTime and takes pageSize rows when more pages exist,
                    // otherwise up to 5000.
                    if (type == 2) {
                        int size = params.hasMore ? params.pageSize : 5000;
                        list = cache.queryRecentOrFavor(null, params.requestTime, size, true, params.listMode);
                    }

                    // A bad tips object is only logged; the list still counts as loaded.
                    try {
                        JSONObject json_tips = json.optJSONObject("tips");
                        if (json_tips != null) {
                            params.response = AdAction.parseAction(json_tips);
                        }
                    } catch (Exception e) {
                        Logger.error("EssayImageQueryThread", "get notify tip error: " + e.toString());
                    }

                    params.items = list;

                    return true;
                } else {
                    // getJSONObject throws when data is missing, and the outer catch turns that
                    // into an error code. Otherwise the code is 18, or 105 when data names
                    // session_expired.
                    JSONObject data = json.getJSONObject("data");
                    source = 18;
                    if ("session_expired".equals(data.optString("name"))) {
                        source = 105;
                    }
                    Logger.error("EssayImageQueryThread", "get essay or image list error: " + json);
                }
            } else {
                // A null or empty response fails with code 18.
                source = 18;
            }
        } catch (Throwable t) {
            // Any exception raised above, JSON errors included, ends up here and is mapped to a
            // code by toErrorCode.
            source = AppUtil.toErrorCode(context, t);
        }

        params.source = source;
        return false;
    }

    @Override
    public void run() {
        // The work runs on whichever thread calls run; the handler receives the request object
        // itself, already filled in by fetchList.
        boolean success = fetchList(context, queryParams);
        // 10: list loaded, 11: list failed
        Message msg = handler.obtainMessage(success ? 10 : 11);
        msg.obj = queryParams;
        handler.sendMessage(msg);
    }
}
