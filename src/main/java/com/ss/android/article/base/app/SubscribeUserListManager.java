package com.ss.android.article.base.app;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ObjectCache;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.app.UserListLoader2;
import com.ss.android.sdk.app.ListResult;

/**
 * List manager for subscribed media users, using a static cache shared by all instances so that
 * the same id always maps to one object.
 */
public class SubscribeUserListManager extends UserListLoader2 {
    protected final long userId;

    private final String baseUrl;

    protected static final ObjectCache userCache = new ObjectCache();

    /**
     * This constructor leaves userId at 0, so appendParams adds no user_id parameter.
     */
    public SubscribeUserListManager(Context context, String baseUrl) {
        super(context, baseUrl, "users", true);
        userId = 0;
        this.baseUrl = baseUrl;
    }

    public SubscribeUserListManager(Context appContext, String baseUrl, long userId) {
        super(appContext, baseUrl, "users", false);
        // A per-user list requires a positive user id.
        if (userId <= 0) {
            throw new IllegalArgumentException("invalid user_id: " + userId);
        }
        this.userId = userId;
        this.baseUrl = baseUrl;
    }

    /**
     * Returns null for ids of 0 or below; doQuery drops those entries.
     */
    protected AdInfo parseUser(JSONObject object) throws JSONException {
        AdInfo user = null;
        long id = object.getLong("media_id");
        if (id <= 0) {
            user = null;
        } else {
            user = new AdInfo(id);
            // Fields are stored as read: avatar_url becomes the subtitle and description becomes
            // the image URL.
            user.setSubtitle(object.optString("avatar_url"));
            user.setTitle(object.optString("name"));
            user.setImageUrl(object.optString("description"));
            user.setEnabled(object.optBoolean("user_verified"));
        }
        return user;
    }

    @Override
    protected List preprocess(List list) {
        List realList = new ArrayList();

        if (list != null && !list.isEmpty()) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                AdInfo user = (AdInfo) iterator.next();
                // If the id is already cached, the fresh fields are copied onto the cached object
                // and that object is returned, so every holder sees the update.
                AdInfo ui = (AdInfo) userCache.get(Long.valueOf(user.getAdId()));
                if (ui == null) {
                    userCache.put(Long.valueOf(user.getAdId()), user);
                    realList.add(user);
                    continue;
                }
                ui.setTitle(user.getTitle());
                ui.setSubtitle(user.getSubtitle());
                ui.setImageUrl(user.getImageUrl());
                ui.setEnabled(user.isEnabled());
                realList.add(ui);
            }
        }

        return realList;
    }

    @Override
    protected List mergeData(List oldList, List newList) {
        // Drops new items whose id already appears in the old list; if either list is empty,
        // newList is returned unchanged.
        if (oldList != null && !oldList.isEmpty() && newList != null && !newList.isEmpty()) {
            Set ids = new HashSet();
            Iterator iterator = oldList.iterator();
            while (iterator.hasNext()) {
                AdInfo info = (AdInfo) iterator.next();
                ids.add(info.getAdId());
            }

            List diffList = new ArrayList();
            iterator = newList.iterator();

            while (iterator.hasNext()) {
                AdInfo user = (AdInfo) iterator.next();
                if (!ids.contains(user.getAdId())) {
                    diffList.add(user);
                }
            }
            return diffList;
        } else {
            return newList;
        }
    }

    @Override
    protected void onLoadResult(int taskId, boolean isSuccess, ListResult result) {
        boolean isChanged = true;
        // Results from a query that is no longer the current queryId are ignored.
        if (taskId == requestSeq) {
            loading = false;
            if (isSuccess) {
                List newList = preprocess(result.items);
                if (refreshing) {
                    boolean empty = newList == null || newList.isEmpty();
                    if (empty) {
                        // An empty refresh with the same cache token means nothing changed, so the
                        // list is kept; otherwise the list is cleared.
                        if (cursor != null && cursor.equals(result.cursor)) {
                            isChanged = false;
                        } else {
                            hasMore = false;
                            items.clear();
                            total = 0;
                        }
                    } else {
                        items.clear();
                        items.addAll(newList);
                        hasMore = result.hasMore;
                        total = result.total;
                    }
                    lastRefreshMillis = System.currentTimeMillis();
                } else { // load more
                    // This checks the raw result data, not the resolved list, before deciding that
                    // loading more has reached the end.
                    boolean empty = result.items == null || result.items.isEmpty();
                    if (!empty) {
                        List realList = mergeData(items, newList);
                        items.addAll(realList);
                        hasMore = result.hasMore;
                        // Total count is only overwritten by a positive value that differs from
                        // the current one.
                        if (result.total > 0 && result.total != total) {
                            total = result.total;
                        }
                    } else {
                        hasMore = false;
                        isChanged = false;
                    }
                }
                lastTime = result.lastTime;
                notifyListeners(isChanged, 0);
            } else {
                int error = result.errorCode;
                // A failure with no positive error code is reported as 18.
                notifyListeners(false, error <= 0 ? 18 : error);
            }
        }
    }

    @Override
    protected void appendQueryParams(StringBuilder urlBuilder) {
        if (userId > 0) {
            urlBuilder.append("&user_id=").append(userId);
        }
    }

    @Override
    protected boolean fetchPage(boolean onlyNew, String lastKey, int offset, ListResult result) throws Exception {
        boolean isSuccess = false;
        String msg = null;
        StringBuilder requestUrl = new StringBuilder(baseUrl);
        NetworkType status = NetworkUtils.getNetworkType2(context);
        // With no network the query fails with error 12 and sends no request.
        if (status == NetworkType.NONE) {
            result.errorCode = 12;
        } else {
            int count = getPageSize(true, status);
            if (count <= 0) {
                // Fall back to 20 items per page when getCount gives 0 or less.
                count = 20;
            }
            requestUrl.append("?count=").append(count);
            // A new-items query passes the cache token; a paged query passes the offset instead.
            if (onlyNew) {
                if (!StringUtils.isEmpty(lastKey)) {
                    requestUrl.append("&cache_token=").append(Uri.encode(lastKey));
                }
            } else {
                requestUrl.append("&offset=").append(offset);
            }

            appendQueryParams(requestUrl);
            msg = NetworkUtils.httpGet(204800, requestUrl.toString());

            if (StringUtils.isEmpty(msg)) {
                return isSuccess;
            }

            JSONObject object = new JSONObject(msg);
            String message = object.getString("message");
            result.hasMore = object.optBoolean("has_more");
            result.total = object.optInt("total_cnt");

            JSONArray ja = object.getJSONArray("data");
            // A non-success message still sets hasMore and totalCount on the result, but returns
            // false.
            if (!"success".equals(message)) {
                Logger.d("SubscribeUserListManager", "get user list failed: " + msg);
            } else {
                List<Object> datalist = new ArrayList<Object>();
                int N = ja.length();
                for (int i = 0; i < N; i++) {
                    AdInfo user = parseUser(ja.getJSONObject(i));
                    if (user != null)
                        datalist.add(user);
                }
                result.items = datalist;
                isSuccess = true;
            }
        }

        return isSuccess;
    }

    @Override
    protected Object parseItem(JSONObject object) throws JSONException {
        return parseUser(object);
    }
}
