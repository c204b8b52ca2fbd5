/*
 * Keeps the count of new friends for the logged-in account, fetched from the relation counts
 * endpoint. A timestamp passed to shouldRefresh is remembered and sent with the next request;
 * until one arrives, or while logged out, canLoad refuses to load. loadData stores the parsed
 * count or an error code on the request, and onDataChanged copies the result into lastState. Login
 * changes either trigger a refresh or clear the state.
 */
package com.ss.android.sdk.app.friends;

import android.content.Context;

import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.app.UpdateCounterHelper;
import com.ss.android.sdk.app.DataHolder;
import com.ss.android.sdk.app.LoginStateListener;
import com.ss.android.sdk.app.SpipeData;

import org.json.JSONObject;

public class NewFriendsCounter extends UpdateCounterHelper implements LoginStateListener {
    long lastTimestamp;
    SpipeData sessionManager;

    public NewFriendsCounter(Context context) {
        super(context);
        // -1 marks that no timestamp has been seen yet, which keeps canLoad false.
        this.lastTimestamp = -1L;
        this.sessionManager = SpipeData.getInstance();
        this.sessionManager.addLoginListener(this);
    }

    @Override
    protected void onRequestPrepared(DataHolder request) {
        request.payload = Long.valueOf(this.lastTimestamp);
    }

    @Override
    public void onStatus(boolean login, int platform) {
        // The callback's own arguments are ignored; the session manager's current state decides.
        if (this.sessionManager.isLoggedIn()) {
            refresh();
            return;
        }

        clearState();
    }

    protected void onDataChanged(boolean success, int errorCode, Integer count) {
        if (success) {
            if (count != null) {
                this.lastState = count.intValue();
                return;
            }

            // A successful load with no count resets the state to 0.
            this.lastState = 0;
            return;
        }

        // 105: the session has expired
        if (errorCode == 105) {
            // Only an expired session zeroes the count; any other failure leaves the previous
            // value in place.
            this.lastState = 0;
        }
    }

    @Override
    protected void onDataChanged(boolean success, int errorCode, Object data) {
        onDataChanged(success, errorCode, (Integer) data);
    }

    protected boolean shouldRefresh(Long timestamp) {
        // For example, with lastTimestamp at 42, a repeated 42 returns false and changes nothing,
        // while 50 is stored and returns true.
        if (timestamp.longValue() == this.lastTimestamp) {
            return false;
        }

        this.lastTimestamp = timestamp.longValue();
        return true;
    }

    protected void onDataUpdated(Long timestamp) {
    }

    @Override
    protected boolean shouldRefresh(Object data) {
        return shouldRefresh((Long) data);
    }

    @Override
    protected void onDataUpdated(Object data) {
        onDataUpdated((Long) data);
    }

    @Override
    protected boolean canLoad() {
        return (this.sessionManager.isLoggedIn()) && (this.lastTimestamp >= 0L);
    }

    @Override
    protected boolean loadData(DataHolder request) {
        if (!this.sessionManager.isLoggedIn()) return false;
        try {
            long l = 0L;
            // A missing payload sends last_timestamp=0.
            if (request.payload != null) {
                l = ((Long) request.payload).longValue();
            }

            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("https://api.example/2/relation/counts/v2/");
            urlBuilder.append("?last_timestamp=").append(l);
            String str = NetworkUtils.httpGet(-1, urlBuilder.toString());
            int i = 0;
            // An empty body or a non-success message still counts as a successful load with 0 new
            // friends.
            if ((str != null) && (str.length() > 0)) {
                JSONObject json = new JSONObject(str);
                if ("success".equals(json.optString("message"))) {
                    i = json.optJSONObject("data").optInt("new_friends");
                }
            }

            request.extra = Integer.valueOf(i);
            return true;
        } catch (Throwable t) {
            request.status = AppUtil.toErrorCode(this.context, t);
        }
        return false;
    }
}
