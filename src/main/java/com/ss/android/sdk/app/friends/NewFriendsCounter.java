package com.ss.android.sdk.app.friends;

import android.content.Context;

import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.app.UpdateCounterHelper;
import com.ss.android.sdk.app.DataHolder;
import com.ss.android.sdk.app.LoginStateListener;
import com.ss.android.sdk.app.SpipeData;

import org.json.JSONObject;

/**
 * Keeps a count of new friends for the logged-in user, using the last seen timestamp as the
 * request cursor and re-fetching whenever the login state changes.
 */
public class NewFriendsCounter extends UpdateCounterHelper implements LoginStateListener {
    long lastTimestamp;
    SpipeData sessionManager;

    public NewFriendsCounter(Context paramContext) {
        super(paramContext);
        // Minus one means no timestamp has been received yet, and isReady stays false until
        // updateTimestamp stores a value of zero or more.
        this.lastTimestamp = -1L;
        this.sessionManager = SpipeData.getInstance();
        // Registers for login changes so onStatus can refresh or clear the count; the listener is
        // added here and never removed in this class.
        this.sessionManager.addLoginListener(this);
    }

    @Override
    protected void onRequestPrepared(DataHolder paramRequest) {
        // The timestamp is boxed into the request so the network step reads the value captured at
        // request time, not a later one.
        paramRequest.payload = Long.valueOf(this.lastTimestamp);
    }

    @Override
    public void onStatus(boolean paramBoolean, int paramInt) {
        // Any status change re-checks the session rather than trusting the flag passed in, so a
        // logout always clears the count.
        if (this.sessionManager.isLoggedIn()) {
            refresh();
            return;
        }

        clearState();
    }

    /**
     * On failure the previous count is kept, except for the session-expired code, which resets it
     * to zero.
     */
    protected void onDataChanged(boolean paramBoolean, int paramInt, Integer paramInteger) {
        if (paramBoolean) {
            // A successful request with no result counts as zero new friends.
            if (paramInteger != null) {
                this.lastState = paramInteger.intValue();
                return;
            }

            this.lastState = 0;
            return;
        }

        // 105: the session has expired
        if (paramInt == 105) {
            this.lastState = 0;
        }
    }

    @Override
    protected void onDataChanged(boolean paramBoolean, int paramInt, Object paramObject) {
        onDataChanged(paramBoolean, paramInt, (Integer) paramObject);
    }

    protected boolean shouldRefresh(Long paramLong) {
        // Returns false for a repeated timestamp so an unchanged cursor does not count as a
        // change.
        if (paramLong.longValue() == this.lastTimestamp) {
            return false;
        }

        this.lastTimestamp = paramLong.longValue();
        return true;
    }

    protected void onDataUpdated(Long paramLong) {
    }

    @Override
    protected boolean shouldRefresh(Object paramObject) {
        return shouldRefresh((Long) paramObject);
    }

    @Override
    protected void onDataUpdated(Object paramObject) {
        onDataUpdated((Long) paramObject);
    }

    @Override
    protected boolean canLoad() {
        // Both conditions are needed: a logged-out user must not be queried, and a negative
        // timestamp means no cursor exists yet.
        return (this.sessionManager.isLoggedIn()) && (this.lastTimestamp >= 0L);
    }

    @Override
    protected boolean loadData(DataHolder paramRequest) {
        // Returning false without setting errorCode leaves the request with no error recorded.
        if (!this.sessionManager.isLoggedIn()) return false;
        try {
            // A null param falls back to a timestamp of zero.
            long l = 0L;
            if (paramRequest.payload != null) {
                l = ((Long) paramRequest.payload).longValue();
            }

            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append("https://api.example/2/relation/counts/v2/");
            localStringBuilder.append("?last_timestamp=").append(l);
            String str = NetworkUtils.httpGet(-1, localStringBuilder.toString());
            // An empty body, or a message other than success, still counts as success with zero
            // new friends.
            int i = 0;
            if ((str != null) && (str.length() > 0)) {
                JSONObject localJSONObject = new JSONObject(str);
                if ("success".equals(localJSONObject.optString("message"))) {
                    // A success reply without a data object throws here, and the catch below turns
                    // that into an error code.
                    i = localJSONObject.optJSONObject("data").optInt("new_friends");
                }
            }

            paramRequest.extra = Integer.valueOf(i);
            return true;
        } catch (Throwable localThrowable) {
            paramRequest.status = AppUtil.toErrorCode(this.context, localThrowable);
        }
        return false;
    }
}
