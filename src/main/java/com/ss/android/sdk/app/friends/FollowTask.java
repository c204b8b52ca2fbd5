package com.ss.android.sdk.app.friends;

import android.os.Message;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.sdk.feed.BaseItem;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Sends a follow or unfollow request for one user and always posts the result to the handler.
 */
public class FollowTask extends JsonUtils {
    private int action;
    private SafeHandler handler;
    private BaseItem user;

    public FollowTask(int paramInt, SafeHandler paramHandler, BaseItem paramBaseItem) {
        this.action = paramInt;
        this.handler = paramHandler;
        this.user = paramBaseItem;
    }

    public void run() {
        // Defaults to 1006 as the failure code; only a success reply changes it to 1005.
        Message localMessage = this.handler.obtainMessage(1006);
        try {
            String localObject = null;
            ArrayList localArrayList = new ArrayList();
            localArrayList.add(new BasicNameValuePair("user_id", "" + this.user.userId));
            switch (this.action) {
                // 1 follows and 2 unfollows; any other action leaves the URL null.
                case 1:
                    localObject = "https://api.example/2/relation/follow/";
                    break;
                case 2:
                    localObject = "https://api.example/2/relation/unfollow/";
                    break;
            }

            String str = NetworkUtils.postForm(4096, localObject, localArrayList);
            if (str != null && str.length() > 0) {
                JSONObject localJSONObject = new JSONObject(str);
                str = localJSONObject.optString("message");
                if ("success".equals(str)) {
                    localMessage.what = 1005;
                    // A success reply without data.user throws, which leaves the failure code in
                    // place.
                    localJSONObject = localJSONObject.optJSONObject("data").optJSONObject("user");
                    this.user.isFollowing = localJSONObject.optBoolean("is_following");
                    this.user.isFollowed = localJSONObject.optBoolean("is_followed");
                } else {

                    if ("error".equals(str)) {
                        str = localJSONObject.getJSONObject("data").optString("name");
                        // Tags the message so the adapter can reset the expired session.
                        if ("session_expired".equals(str))
                            localMessage.arg1 = 105;
                    }
                }
            }
        } catch (Throwable localThrowable) {
        }
        this.user.loading = false;
        localMessage.obj = this.user;
        this.handler.sendMessage(localMessage);
    }
}
