/*
 * Sends one profile update for the user (name, description or gender) and reports the outcome to a
 * Handler. run picks the form field, URL and a pair of message codes from updateType, posts the
 * form, and reads the JSON reply's "message" and "data". A successful update sends successWhat
 * with the echoed value. Every other path that reaches the end sends failedWhat with an error code
 * in arg1 and the server's tip text in obj.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;

public class BindTask extends JsonUtils
{
    final Handler handler;
    final String value;
    final int gender;
    /**
     * 1 updates the name, 2 the description, 3 the gender; any other value is logged and run
     * returns without sending a message.
     */
    final int updateType;
    final Context context;

    public BindTask(Context context, Handler handler, String value, int gender, int updateType)
    {
        this.handler = handler;
        this.value = value;
        this.gender = gender;
        this.updateType = updateType;
        // The application context is kept, not the caller's context.
        this.context = context.getApplicationContext();
    }

    @Override
    public void run()
    {
        JSONObject resp = null;
        // Fallback code for an empty or unrecognised reply; replaced by 105, 106 or the mapped
        // exception code.
        int errorCode = 18;
        int successWhat = 1007;
        int failedWhat = 1008;
        String key = null;
        String data = "";
        List<NameValuePair> params = null;
        
        try
        {
        	String url = "https://user.service.example/2/user/update/v2/";
        	
            params = new ArrayList<NameValuePair>();
            if (updateType == 1) {
                params.add(new BasicNameValuePair("name", value));
                successWhat = 1007;
                failedWhat = 1008;
            }
            else if (updateType == 2) {
                params.add(new BasicNameValuePair("description", value));
                successWhat = 1021;
                failedWhat = 1022;
            } else if (updateType == 3) {
            	params.add(new BasicNameValuePair("gender", String.valueOf(gender)));
            	successWhat = 1036;
            	failedWhat = 1037;
            	// Gender goes to a different URL than name and description.
            	url = "https://content.service.example/2/essay/zone/modify_gender/";
            } 
            else {
                Logger.e("UserUpdateThread", "unknown update type " + updateType);
                return;
            }
            String result = NetworkUtils.postForm(4096, url, params);
            // Without a handler the reply is dropped unparsed.
            if (handler == null)
                return;
            if (result == null || result.length() == 0) {
                // fall through
            }
            else {
                resp = new JSONObject(result);
                // getString throws when "message" is missing; the catch below turns that into an
                // error code.
                key = resp.getString("message");
                if ("error".equals(key)) {
                    JSONObject error = resp.getJSONObject("data");
                    // The error name and tip come from the reply's "data" object; the tip becomes
                    // msg.obj of the failure message.
                    key = error.optString("name");
                    data = error.optString("tip");
                    if ("session_expired".equals(key)) {
                        errorCode = 105;
                    }
                    else {
                        if ("name_existed".equals(key)) {
                            errorCode = 106;
                        }
                        Logger.log("account", "user_update error: " + result);
                    }
                    // fall through
                }
                else if ("success".equals(key)) {
                    // The reply echoes the stored value: type 1 reads "name", type 2
                    // "description", and type 3 reads none, so obj is null.
                    resp = resp.getJSONObject("data");
                    String name = null;
                    if (updateType == 1)
                        name = resp.getString("name");
                    else if (updateType == 2)
                        name = resp.getString("description");
                    
                    // An empty echoed name or description counts as failure with code 18.
                    if (updateType == 3 || !StringUtils.isEmpty(name)) {
                        Message msg = handler.obtainMessage(successWhat, name);
                        handler.sendMessage(msg);
                        return;
                    }
                    else {
                        Logger.log("account", "user_update get empty name: " + result);
                        // fall through
                    }
                }
                else {
                    Logger.log("account", "user_update unknown status: " + result);
                    // fall through
                }
            }
        }
        catch (Throwable t)
        {
            // Any exception, including JSON parsing, is mapped by AppUtil.toErrorCode.
            errorCode = AppUtil.toErrorCode(context, t);
        }

        if (handler != null)
        {
            Message msg = handler.obtainMessage(failedWhat);
            msg.arg1 = errorCode;
            msg.obj = data;
            handler.sendMessage(msg);
        }
    }
}
