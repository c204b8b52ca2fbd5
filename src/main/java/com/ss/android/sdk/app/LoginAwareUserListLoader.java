/*
 * Base for paged user-list loaders that read a JSON list from a fixed URL and may require login.
 * fetchPage builds the query (page size, then a cache token or an offset, then subclass
 * parameters), performs a GET and fills the ListResult from the reply's "data" object, handing
 * each array entry to parseItem. The loader registers with the SpipeData singleton as a login
 * listener. onStatus and startLoad stop or clear the list when login is required but missing, and
 * onLoadResult resets the session on error 105. loading, requestSeq, reset and notifyListeners are
 * shared with DataLoader.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;

public abstract class LoginAwareUserListLoader extends DataLoader implements LoginStateListener {

    final SpipeData sessionManager;
    /**
     * Name of the array inside the reply's "data" object.
     */
    final String listKey;
    protected final String baseUrl;
    /**
     * When true, loads are refused without login and losing login clears the list.
     */
    protected final boolean requiresLogin;
    
    protected LoginAwareUserListLoader(Context context, String baseUrl, String listKey, boolean requiresLogin) {
        super(context);
        this.baseUrl = baseUrl;
        this.listKey = listKey;
        sessionManager = SpipeData.getInstance();
        // Registered at construction.
        sessionManager.addLoginListener(this);
        this.requiresLogin = requiresLogin;
    }
    
    @Override
    protected void onLoadResult(int what, boolean newItems, ListResult result) {
        // Only a result for the current request (what equals requestSeq) that is not new-items is
        // checked; fetchPage sets 105 when the server reports session_expired, and the session is
        // then reset.
        if (what == requestSeq && !newItems) {
            // 返回结果，出现SessionExpired，重置session
            if (sessionManager != null && result.errorCode == 105) {
                sessionManager.resetSession();
            }
        }
        super.onLoadResult(what, newItems, result);
    }

    /**
     * Called after count and cursor or offset are added, so overrides must start with "&".
     */
    protected void appendQueryParams(StringBuilder builder) {
        // nothing
    }

    @Override
    public void onStatus(boolean success, int event) {
        // Both arguments are ignored; only the current login state decides.
        if (!sessionManager.isLoggedIn()) {
            // not login
            if (requiresLogin) {
                // Bumping requestSeq makes the result of the in-flight load fail the requestSeq
                // check in onLoadResult.
                if (loading) {
                    loading = false;
                    requestSeq++;
                }
                reset();
                // Listeners get 105 here, the same code as an expired session.
                notifyListeners(true, 105);
            } else {
                notifyListeners(false, 0);
            }
        }
        else {
            notifyListeners(false, 0);
        }
    }
    
    @Override
    protected boolean fetchPage(boolean byCursor, String cacheToken, int offset,
            ListResult dr) throws Exception {
        // 此次请求的offset,cacheToken
        boolean success = false;
        final StringBuilder url = new StringBuilder(baseUrl);

        final NetworkType type = NetworkUtils.getNetworkType2(context);
        if (type == NetworkType.NONE) {
            // With no network the code is 12 and no request is made.
            dr.errorCode = 12;
        } else {
            // Example: page size 0 becomes 20; with byCursor false and offset 40 the URL becomes
            // baseUrl + "?count=20&offset=40", then appendQueryParams adds more.
            int size = getPageSize(true, type);
            if (size <= 0) {
                size = 20;
            }
            url.append("?count=").append(size);

            // In cursor mode an empty token sends only the count.
            if (byCursor) {
                if (!StringUtils.isEmpty(cacheToken)) {
                    url.append("&cache_token=").append(Uri.encode(cacheToken));
                }
            }
            else {
                url.append("&offset=").append(offset);
            }
            
            appendQueryParams(url);
            
            final String result = NetworkUtils.httpGet(204800, url.toString());
            if (!StringUtils.isEmpty(result)) {
                JSONObject resp = new JSONObject(result);
                final String status = resp.getString("message");
                // getJSONObject throws when "data" is missing, even for error replies, and the
                // exception goes to the caller.
                JSONObject object = resp.getJSONObject("data");
                if ("success".equals(status)) {
                    JSONArray array = object.getJSONArray(listKey);
                    List items = new ArrayList();
                    int length = array.length();
                    for (int i = 0; i < length; ++i) {
                        JSONObject item = array.getJSONObject(i);
                        // A null from parseItem drops that entry.
                        Object object2 = parseItem(item);
                        if (object2 != null) {
                            items.add(object2);
                        }
                    }
                    dr.items = items;
                    // Missing optional fields give "", 0 or false.
                    dr.cursor = object.optString("cache_token");
                    dr.total = object.optInt("total_cnt");
                    dr.hasMore = JsonUtils.optFlag(object, "has_more", false);
                    dr.pageCount = object.optInt("new_count");
                    dr.extraCount = object.optInt("contacts_count");
                    dr.hasTop = JsonUtils.optFlag(object, "is_first", false);
                    dr.lastTime = object.optLong("last_timestamp");
                    success = true;
                }
                else {
                    // These failures leave errorCode untouched and return false.
                    if ("error".equals(status)) {
                        if ("session_expired".equals(object.optString("name"))) {
                            dr.errorCode = 105;
                        }
                        else {
                            Logger.d("UserListManager", "get user list failed: " + result);
                        }
                    }
                    else {
                        Logger.d("UserListManager", "get user list failed: " + result);
                    }
                }
            }
        }

        return success;
    }
    
    /**
     * for child class override, parse user item in json array to user object
     */
    protected abstract Object parseItem(JSONObject object) throws JSONException;

    @Override
    protected void startLoad(boolean loadMore) {
        boolean toLoad = true;
        if (requiresLogin) {
            if (!sessionManager.isLoggedIn()) {
                toLoad = false;
            }
        }
        if (!toLoad) {
            onStatus(toLoad, 0);
            return;
        }
        super.startLoad(loadMore);
    }

}
