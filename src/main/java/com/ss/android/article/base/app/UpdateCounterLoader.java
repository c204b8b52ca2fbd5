package com.ss.android.article.base.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.app.DataHolder;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.UpdateCounterHelper;

import org.json.JSONObject;

/**
 * Polls the count of unread items of one update list for its badge: type 0 the friends' update
 * feed, 1 the messages, 2 the notifications. The count is of the items newer than the list's
 * newest cursor, which the list saves here (and which survives a restart). The count is the
 * helper's state (-1 while unknown).
 */
public class UpdateCounterLoader extends UpdateCounterHelper {

    private static final String PREFS = "update_counter";

    private final int type;
    private long cursor;
    private UserInfo latestItem;

    public UpdateCounterLoader(Context context, int type) {
        super(context);
        this.type = type;
        this.cursor = prefs().getLong(cursorKey(), 0L);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String cursorKey() {
        return "cursor_" + type;
    }

    /** Number of unread items, -1 while unknown. */
    public int getCount() {
        return lastState;
    }

    /** Author of the newest unread item, or null. */
    public UserInfo getLatestItem() {
        return latestItem;
    }

    public long getCursor() {
        return cursor;
    }

    /** Stores the newest cursor the list holds; the count is then of items newer than it. */
    public void saveCursor(long cursor) {
        this.cursor = cursor;
        prefs().edit().putLong(cursorKey(), cursor).commit();
    }

    /** The list was just loaded, so nothing in it is unread any more. */
    public void notifyUpdated() {
        lastState = 0;
        latestItem = null;
        notifyListeners();
    }

    /** Forgets the count, the author and the cursor (on a logout or a user change). */
    public void clear() {
        saveCursor(0L);
        latestItem = null;
        clearState();
    }

    private String countUrl() {
        switch (type) {
        case 1:
            return ApiUrls.DONGTAI_MSG_UPDATE;
        case 2:
            return ApiUrls.DONGTAI_NOTIFICATION_COUNT;
        default:
            return ApiUrls.DONGTAI_UPDATE;
        }
    }

    @Override
    protected boolean canLoad() {
        return SpipeData.getInstance().isLoggedIn();
    }

    @Override
    protected void onRequestPrepared(DataHolder holder) {
        holder.payload = Long.valueOf(cursor);
    }

    /** Worker thread: asks the server for the count and the newest author. */
    @Override
    protected boolean loadData(DataHolder holder) {
        try {
            UrlBuilder url = new UrlBuilder(countUrl());
            url.addParam("cursor", ((Long) holder.payload).longValue());
            String response = NetworkUtils.httpGet(-1, url.build());
            if (StringUtils.isEmpty(response)) {
                holder.status = 18;
                return false;
            }
            JSONObject json = new JSONObject(response);
            if (!JsonUtils.isSuccess(json)) {
                JSONObject data = json.optJSONObject("data");
                holder.status = data != null && "session_expired".equals(data.optString("name")) ? 105 : 17;
                return false;
            }
            JSONObject data = json.optJSONObject("data");
            Object[] result = new Object[2];
            result[0] = Integer.valueOf(data != null ? data.optInt("count", 0) : 0);
            result[1] = data != null ? UserInfo.fromJson(data.optJSONObject("user"), true) : null;
            holder.extra = result;
            return true;
        } catch (Throwable t) {
            holder.status = AppUtil.toErrorCode(context, t);
            return false;
        }
    }

    @Override
    protected void onDataChanged(boolean success, int status, Object extra) {
        if (success && extra instanceof Object[]) {
            Object[] result = (Object[]) extra;
            lastState = ((Integer) result[0]).intValue();
            latestItem = (UserInfo) result[1];
        } else if (status == 105) {
            lastState = 0;
            latestItem = null;
        }
    }

    /** A new cursor (Long) that differs from the saved one restarts the count. */
    @Override
    protected boolean shouldRefresh(Object obj) {
        if (obj instanceof Long && ((Long) obj).longValue() != cursor) {
            saveCursor(((Long) obj).longValue());
            return true;
        }
        return false;
    }

    @Override
    protected void onDataUpdated(Object obj) {
        if (obj instanceof Long) {
            saveCursor(((Long) obj).longValue());
        }
    }
}
