/*
 * Posts a follow or unfollow request for one user and reports the outcome through a handler
 * message. run() starts the message as failure code 1006 and switches it to 1005 only on a
 * "success" reply, after copying the server's follow flags onto the user. Whether the request
 * succeeds, fails or throws, it clears the user's loading flag and sends the user back as the
 * message object, so the receiver can always update that row.
 */
package com.ss.android.sdk.app.friends;

import android.os.Message;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.sdk.feed.BaseItem;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class FollowTask extends JsonUtils {
    private int action;
    private SafeHandler handler;
    private BaseItem user;

    public FollowTask(int action, SafeHandler handler, BaseItem user) {
        this.action = action;
        this.handler = handler;
        this.user = user;
    }

    public void run() {
        // The message stays at 1006 unless the reply parses as success, so any network or JSON
        // failure reaches the handler as a failed action.
        Message msg = this.handler.obtainMessage(1006);
        try {
            String url = null;
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("user_id", "" + this.user.userId));
            switch (this.action) {
                case 1:
                    url = "https://api.example/2/relation/follow/";
                    break;
                case 2:
                    url = "https://api.example/2/relation/unfollow/";
                    break;
            }

            String str = NetworkUtils.postForm(4096, url, params);
            if (str != null && str.length() > 0) {
                JSONObject json = new JSONObject(str);
                str = json.optString("message");
                if ("success".equals(str)) {
                    // For a reply whose data.user has is_following true and is_followed false, the
                    // user ends up following and not followed, and what becomes 1005.
                    json = json.optJSONObject("data").optJSONObject("user");
                    this.user.isFollowing = json.optBoolean("is_following");
                    this.user.isFollowed = json.optBoolean("is_followed");
                    msg.what = 1005;
                } else {

                    if ("error".equals(str)) {
                        str = json.getJSONObject("data").optString("name");
                        // arg1 105 lets the receiver reset the session instead of only reporting a
                        // failure.
                        if ("session_expired".equals(str))
                            msg.arg1 = 105;
                    }
                }
            }
        } catch (Throwable t) {
        }
        this.user.loading = false;
        msg.obj = this.user;
        this.handler.sendMessage(msg);
    }
}
