/*
 * Fetches the logged-in user's profile and reports it to a Handler, either with a plain request or
 * by sending a third-party token to an SSO callback URL. The constructor chosen fixes the mode:
 * the four-argument one is plain, and the eight-argument one sets isSsoCallback and the token
 * fields. run does a GET and reads "message"; on success parseUserInfo builds a SessionInfo and
 * message 1001 is sent. Every other path sends 1002 with an error code. parseUserInfo is public
 * and static, so it can parse any user-info object of this shape.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.model.Platform;

public class SessionTask extends JsonUtils
{   
    final Context context;
    final Handler handler;
    
    final boolean isSsoCallback;
    final String platform;
    final String accessToken;
    final String expiresIn;
    final String uid;
    
    final int requestId;
    /**
     * Sent as arg1 on success; in SSO mode only when the server marks a new platform.
     */
    final int sourceFlag;
    
    public SessionTask(Context context, Handler handler, int requestId, int sourceFlag)
    {
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.requestId = requestId;
        isSsoCallback = false;
        platform = null;
        accessToken = null;
        expiresIn = null;
        uid = null;
        this.sourceFlag = sourceFlag;
    }
    
    public SessionTask(Context context, Handler handler, int requestId, String platform,
            String accessToken, String expiresIn, String uid, int sourceFlag)
    {
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.requestId = requestId;
        isSsoCallback = true;
        this.platform = platform;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.uid = uid;
        this.sourceFlag = sourceFlag;
    }

    public static SessionInfo parseUserInfo(JSONObject data) throws JSONException {
        SessionInfo info = new SessionInfo();

        info.name = data.optString("name");
        info.gender = data.optInt("gender");
        info.screenName = data.optString("screen_name");
        info.description = data.optString("description");
        info.isGenerated = data.optBoolean("is_generated");
        info.avatarUrl = data.optString("avatar_url");
        info.userId = data.optLong("user_id", 0);
        info.isVerified = data.optBoolean("user_verified");

        String mobile = data.optString("mobile");
        // Writes the mobile number into the shared Platform.MOBILE object even when empty; it is
        // added to connects only when non-empty.
        Platform.MOBILE.platformScreenName = mobile;
        if (!TextUtils.isEmpty(mobile))
        {
            info.connects.put(Platform.MOBILE.key, Platform.MOBILE);
        }

        // connections
        JSONArray connects = data.getJSONArray("connects");
        Platform platform;
        // The getJSONArray call above throws when "connects" is missing, so the whole parse fails.
        int count = connects.length();
        long now = System.currentTimeMillis();
        long expires;
        for (int idx = 0; idx < count; ++idx)
        {
            JSONObject connect = connects.getJSONObject(idx);
            String platformStr = connect.getString("platform");
            // getString throws on a missing key; entries with an empty platform name are skipped.
            if (platformStr == null || platformStr.length() == 0)
                continue;
            platform = new Platform(platformStr, 0, 0);
            platform.platformScreenName = connect.optString("platform_screen_name");
            platform.profileImageUrl = connect.optString("profile_image_url");
            platform.platformUid = connect.optString("platform_uid");
            expires = connect.optLong("expires_in");
            // expires_in is in seconds and becomes an absolute millisecond time, e.g. 3600 at now
            // T gives T + 3600000; zero or missing leaves the field unset.
            if (expires > 0)
            {
                // 计算accessToken过期的绝对时间戳
                platform.profileExpireTime = (expires * 1000) + now;
            }
            // A later entry with the same platform key replaces an earlier one.
            info.connects.put(platformStr, platform);
        }

        JSONObject mediaAbstract = data.optJSONObject("media");
        // The "media" block is optional; without it the media fields stay null or 0.
        if (mediaAbstract != null) {
            info.mediaAvatarUrl = mediaAbstract.optString("avatar_url");
            info.mediaId = mediaAbstract.optLong("id");
            info.mediaName = mediaAbstract.optString("name");
        }

        return info;
    }
    
    @Override
    public void run()
    {
        SessionInfo info;
        int errorCode = 18;
        JSONObject resp;
        try
        {
            // Despite its name, this builds the whole request URL, with each SSO value
            // URI-encoded.
            StringBuilder params = new StringBuilder();
            if (isSsoCallback) {
                params.append("https://user.service.example/2/auth/sso_callback/v2/");
                params.append("?access_token=").append(Uri.encode(accessToken));
                params.append("&expires_in=").append(Uri.encode(expiresIn));
                params.append("&platform=").append(Uri.encode(platform));
                params.append("&uid=").append(Uri.encode(uid));
            }
            else {
                params.append("https://user.service.example/2/user/info/");
            }
            String result = NetworkUtils.httpGet(4096, params.toString());
            if (result != null && result.length() != 0)
            {
                resp = new JSONObject(result);
                String message = resp.getString("message");
                if ("error".equals(message))
                {
                    JSONObject data = resp.getJSONObject("data");
                    String name = data.optString("name");
                    // 105 for session_expired, 111 for connect_switch only in SSO mode; any other
                    // error keeps 18.
                    if ("session_expired".equals(name)) {
                        errorCode = 105;
                    }
                    else if (isSsoCallback) {
                        if ("connect_switch".equals(name)) {
                            // 用户重复切换人格
                            errorCode = 111;
                        }
                    }
                }
                else if ("success".equals(message))
                {
                    info = parseUserInfo(resp.getJSONObject("data"));

                    // Plain mode always reports sourceFlag; SSO mode reports it only when
                    // new_platform is "1", otherwise 0.
                    int status = 0;
                    if (isSsoCallback) {
                        String new_platform = resp.optString("new_platform");
                        if ("1".equals(new_platform)) {
                            status = sourceFlag;
                        }
                    } else {
                        status = sourceFlag;
                    }
                    // obj is the SessionInfo and arg2 echoes requestId so the receiver can match
                    // the request; the return skips the failure message.
                    Message msg = handler.obtainMessage(1001, info);
                    msg.arg1 = status;
                    msg.arg2 = requestId;
                    handler.sendMessage(msg);
                    return;
                }
                else {
                    Logger.d("account", "user_info status: " + message);
                }
            }
        }
        catch (Throwable t)
        {
            // Network, JSON and parse exceptions are mapped by AppUtil.toErrorCode.
            errorCode = AppUtil.toErrorCode(context, t);
        }

        // Failure message: arg1 is the error code and arg2 echoes requestId.
        Message msg = handler.obtainMessage(1002);
        msg.arg1 = errorCode;
        msg.arg2 = requestId;
        handler.sendMessage(msg);
    }
}
