package com.ss.android.article.base.app;

import android.content.Context;
import android.net.Uri;

import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.ObjectCache;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.app.UserListLoader2;
import com.ss.android.sdk.app.ListResult;
import com.ss.android.sdk.feed.BaseItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads pages of users tied to one group and action, and keeps one shared cache per user id across
 * all loaders.
 */
public class ReaderDataLoader extends UserListLoader2 {

    private String baseUrl;
    private long groupId;
    private int actionType;
    protected static final ObjectCache userCache = new ObjectCache();

    public ReaderDataLoader(Context context, String url, int action, long id) {
        super(context, url, "users", true);
        actionType = action;
        baseUrl = url;
        groupId = id;
    }

    protected BaseItem parseUser(JSONObject json) throws JSONException {
        long userId = json.getLong("user_id");

        // Entries whose id is not positive are dropped. getLong still throws if user_id is
        // missing.
        if (userId <= 0) {
            return null;
        }
        BaseItem user = new BaseItem(userId);
        user.bio = json.optString("description");
        user.name = user.screenName = json.optString("screen_name");
        user.avatarUrl = json.optString("avatar_url");
        user.userVerified = json.optBoolean("user_verified");

        return user;
    }

    /**
     * Returns cached instances where they exist, refreshed with the new fields, so every list
     * shares one object per user id.
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected List preprocess(List users) {
        List merged = new ArrayList();
        if (users != null && !users.isEmpty()) {
            for (Object obj : users) {
                BaseItem newUser = (BaseItem) obj;
                BaseItem oldUser = (BaseItem) userCache.get(newUser.userId);
                if (oldUser == null) {
                    userCache.put(newUser.userId, newUser);
                    merged.add(newUser);
                } else {
                    oldUser.name = newUser.name;
                    oldUser.screenName = newUser.screenName;
                    oldUser.avatarUrl = newUser.avatarUrl;
                    oldUser.bio = newUser.bio;
                    oldUser.userVerified = newUser.userVerified;
                    merged.add(oldUser);
                }
            }
        }
        return merged;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected List mergeData(List itemList, List newItems) {
        // New items whose userId is already in the list are removed. If either list is null or
        // empty, newItems is returned as it is.
        if (itemList != null && !itemList.isEmpty() && newItems != null && !newItems.isEmpty()) {
            Set<Object> itemSet = new HashSet<Object>();
            for (Object item : itemList) {
                BaseItem user = (BaseItem) item;
                itemSet.add(user.userId);
            }
            List merged = new ArrayList<Object>();
            for (Object obj : newItems) {
                BaseItem user = (BaseItem) obj;
                if (!itemSet.contains(user.userId)) {
                    merged.add(user);
                }
            }
            return merged;
        }
        return newItems;
    }

    @Override
    protected void appendQueryParams(StringBuilder buf) {
        // Action types other than 0 and 1 fall back to "favorite".
        String action = "favorite";
        switch (actionType) {
        case 0:
            action = "favorite";
            break;

        case 1:
            action = "digg";
            break;
        }
        buf.append("&action=").append(action);
        buf.append("&group_id=").append(groupId);
    }

    @Override
    protected boolean fetchPage(boolean firstTime, String cacheToken, int offset, ListResult listResult)
            throws Exception {
        boolean loadOk;
        int count;
        StringBuilder buf = new StringBuilder(baseUrl);
        NetworkType nt = NetworkUtils.getNetworkType2(context);
        // With no network, the result gets error code 12 and no request is made.
        if (nt == NetworkType.NONE) {
            listResult.errorCode = 12;
            loadOk = false;
        } else {
            count = getPageSize(true, nt);
            // If the load count is not positive, 20 is used instead.
            if (count <= 0) {
                count = 20;
            }
            buf.append("?count=").append(count);
            // The first load sends the cache token when there is one; later loads page by offset.
            if (firstTime) {
                if (!StringUtils.isEmpty(cacheToken)) {
                    buf.append("&cache_token=").append(Uri.encode(cacheToken));
                }
            } else {
                buf.append("&offset=").append(offset);
            }

            appendQueryParams(buf);

            String url = buf.toString();
            // The response body is limited to 204800 bytes (200 KB).
            String jsonString = NetworkUtils.httpGet(204800, url);
            // An empty response returns false without setting an error code.
            if (StringUtils.isEmpty(jsonString)) {
                return false;
            }

            JSONObject json = new JSONObject(jsonString);
            // The message, has_more and data keys are required and throw JSONException when
            // missing; total_cnt defaults to 0.
            String message = json.getString("message");
            listResult.hasMore = json.getBoolean("has_more");
            listResult.total = json.optInt("total_cnt");
            JSONArray dataArray = json.getJSONArray("data");

            loadOk = "success".equals(message);
            if (!loadOk) {
                Logger.d("ActionUserListManager", "get user list failed: " + jsonString);
                return loadOk;
            }
            List users = new ArrayList();
            for (int i = 0, n = dataArray.length(); i < n; ++i) {
                BaseItem user = parseUser(dataArray.getJSONObject(i));
                if (user != null) {
                    users.add(user);
                }
            }
            listResult.items = users;
        }

        return loadOk;
    }

    @Override
    protected Object parseItem(JSONObject json) throws JSONException {
        return parseUser(json);
    }
}
