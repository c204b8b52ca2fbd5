/*
 * Pages through a group's users, 20 per request, and reports progress to UserListListeners.
 * startLoad bumps requestId and starts a UserListLoader with the current offset. On that thread,
 * runLoad calls fetchUsers to fill a UserListRequest from the JSON reply, then posts message 10 or
 * 11. handleMessage passes the request to onLoadFinished, which drops replies for an older
 * requestId, advances offset, appends unseen users and updates hasMore and totalCount. The loading
 * flag keeps one load in flight at a time.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Message;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.feed.BaseItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListManager implements HandlerCallback
{
    protected final WeakContainer     listeners;
    protected final long                groupId;
    /**
     * Offset sent with the next request; it grows by 20 after each successful reply, however many
     * users the reply held.
     */
    protected int                       offset;
    protected boolean                   loading;
    protected long                      lastLoadTime;
    protected boolean                   hasMore;
    /**
     * Raised to at least the loaded user count when a page arrives, and cut to that count when a
     * page comes back empty.
     */
    protected int                       totalCount;
    protected final Context             context;
    /**
     * Loaded users in arrival order, without repeating a userId from an earlier page; getUsers
     * returns copies.
     */
    protected final List                users;
    protected SafeHandler               handler;
    protected int                       requestId;


    public UserListManager(Context ctx, long pgroupId) {
        offset = 0;
        lastLoadTime = 0;
        handler = new SafeHandler(this);
        users = new ArrayList();

        context = ctx.getApplicationContext();
        groupId = pgroupId;
        listeners = new WeakContainer();
    }

    private BaseItem parseUser(JSONObject json) {
        long userId = json.optLong("user_id");
        // A missing or non-positive user_id drops the entry, since optLong gives 0 for an absent
        // key.
        if (userId <= 0) {
            return null;
        }
        BaseItem user = new BaseItem(userId);
        user.screenName = json.optString("screen_name");
        user.avatarUrl = json.optString("avatar_url");
        // The description field is stored in lastUpdate.
        user.lastUpdate = json.optString("description");
        user.userVerified = JsonUtils.optFlag(json, "user_verified", false);
        return user;
    }


    public List getUsers() {
        return new ArrayList(users);
    }


    protected List excludeDuplicates(List left, List right) {
        // With nothing on the left, the right list is returned unchanged; a null or empty right
        // list is also returned as is.
        if (left == null || left.isEmpty()) {
            return right;
        }
        if (right == null || right.isEmpty()) {
            return right;
        }
        // Example: left ids {1, 2} and right ids {2, 3, 3} give {3, 3}; repeats inside the right
        // list are kept.
        Set<Long> ids = new HashSet();
        for (Iterator iter = left.iterator(); iter.hasNext();) {
            BaseItem count = (BaseItem) iter.next();
            ids.add(count.userId);
        }
        List empty = new ArrayList();
        for (Iterator iter = right.iterator(); iter.hasNext();) {
            BaseItem count = (BaseItem) iter.next();
            if (!ids.contains(count.userId)) {
                empty.add(count);
            }
        }
        return empty;
    }

    void runLoad(int requestId, int offset) {
        UserListRequest request = new UserListRequest(requestId, offset);
        boolean success = false;
        try {
            // Any throwable, including JSON errors from getString or getJSONArray, becomes an
            // error code through AppUtil and counts as failure.
            success = fetchUsers(request);
        }
        catch (Throwable t) {
            request.errorCode = AppUtil.toErrorCode(context, t);
        }
        int taskId = success ? 10 : 11;
        Message msg = handler.obtainMessage(taskId);
        msg.obj = request;
        // arg1 carries the id so that onLoadFinished can drop stale replies.
        msg.arg1 = requestId;
        handler.sendMessage(msg);
    }


    protected void onLoadFinished(int requestId, boolean success, UserListRequest request) {
        if (requestId != this.requestId)
            return;
        loading = false;
        if (success) {
            offset += 20;
            boolean dataChanged = false;
            List users = request.users;
            // An empty page ends paging. Example: with 40 users held, totalCount 45 and an empty
            // reply, hasMore becomes false and totalCount 40.
            if (request.users == null || request.users.isEmpty()) {
                hasMore = false;
                if (totalCount > this.users.size()) {
                    totalCount = this.users.size();
                }
            }
            else {
                // Example: 40 held and 20 arrive, 5 of them already held, so 15 are appended for
                // 55. A reported total of 50 is then raised to 55.
                users = excludeDuplicates(this.users, users);
                this.users.addAll(users);
                dataChanged = true;
                hasMore = request.hasMore;
                if ((request.total > 0) && (request.total != totalCount)) {
                    totalCount = request.total;
                }
                if (totalCount < this.users.size()) {
                    totalCount = this.users.size();
                }
            }
            notifyListeners(dataChanged, 0);
        }
        else {
            // Falls back to 18 when the request has no positive error code.
            int errorCode = request.errorCode > 0 ? request.errorCode : 18;
            notifyListeners(false, errorCode);
        }
    }


    @Override
    public void handleMessage(Message msg) {
        boolean result = false;
        boolean success;
        int requestId = msg.arg1;
        switch (msg.what) {
        case 10:
            success = true;
            break;

        case 11:
            success = false;
            break;

        default:
            return;
        }

        // Only messages 10 and 11 whose obj is a UserListRequest reach onLoadFinished.
        if (msg.obj instanceof UserListRequest) {
            result = success;
            onLoadFinished(requestId, result, (UserListRequest) msg.obj);
        }
    }


    public void addListener(UserListListener listener) {
        listeners.add(listener);
    }


    public boolean canLoadMore() {
        return hasMore;
    }


    protected void notifyListeners(boolean dataChanged, int errorCode) {
        if (listeners.isEmpty()) {
            return;
        }
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            UserListListener listener = (UserListListener) iter.next();
            if (listener != null) {
                // The current loading flag is passed on: true right after startLoad, false once a
                // reply is handled.
                listener.onUserListChanged(loading, dataChanged, errorCode);
            }
        }

    }


    protected boolean fetchUsers(UserListRequest request) throws Exception {
        boolean success = false;
        StringBuilder builder = new StringBuilder("http://isub.service.example/2/data/favorite_users/");
        // When offline, code 12 is set and no request is made.
        if (NetworkUtils.getNetworkType2(context) == NetworkType.NONE) {
            request.errorCode = 12;
        }
        else {
            builder.append("?count=").append(20);
            builder.append("&offset=").append(request.offset);
            builder.append("&group_id=").append(groupId);
            // An empty body returns false and leaves the request's default code 18.
            String json = NetworkUtils.httpGet(512000, builder.toString());
            if (!StringUtils.isEmpty(json)) {
                JSONObject data = new JSONObject(json);
                String message = data.getString("message");
                if ("success".equals(message)) {
                    JSONArray array = data.getJSONArray("data");
                    List users = new ArrayList();
                    int count = array.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject userJson = array.getJSONObject(i);
                        BaseItem user = parseUser(userJson);
                        if (user != null) {
                            users.add(user);
                        }
                    }
                    request.users = users;
                    request.total = data.optInt("total_cnt");
                    request.hasMore = JsonUtils.hasMore(data, true);
                    // A page with no valid users forces hasMore to false, whatever the reply says.
                    if (users.isEmpty()) {
                        request.hasMore = false;
                    }
                    success = true;
                }
                else {
                    // Any other message value sets code 17 and logs the raw reply.
                    request.errorCode = 17;
                    Logger.warn("UserListManager", new StringBuilder().append("get user list failed: ").append(json).toString());
                }
            }
        }

        return success;
    }


    public boolean isLoading() {
        return loading;
    }


    public void startLoad() {
        // A call while a load is running is ignored. The offset is read here, so the loader keeps
        // the value it started with.
        if (loading) {
            return;
        }
        loading = true;
        requestId++;
        (new UserListLoader(this, "ListManager-Thread", requestId, offset)).start();
        // Listeners learn at once that a load is running.
        notifyListeners(false, 0);
    }
}
