/*
 * Asks the server to send an SMS code to a phone, sending mobile, captcha and type, and keeps the
 * retry delay it returns.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.common.util.SafeHandler;

class SendSmsCodeApi extends BaseRequest<SendSmsCodeParams> {

    public SendSmsCodeApi(Context context, SafeHandler handler, String phoneNumber, String captcha, int type) {
        super(context, handler, ApiUrls.MOBILE_SEND_CODE, new SendSmsCodeParams(phoneNumber, captcha, type));
    }

    protected Map buildParams(SendSmsCodeParams result) {
        Map map = new HashMap();
        map.put("mobile", result.mobile);
        // Captcha is always put, even when null.
        map.put("captcha", result.captcha8);
        map.put("type", String.valueOf(result.type3));
        return map;
    }

    protected void parseResult(JSONObject json, SendSmsCodeParams params) {
        // Falls back to 30 when retry_time is missing, matching the constructor default.
        params.retryTime = json.optInt("retry_time", 30);
    }

}
