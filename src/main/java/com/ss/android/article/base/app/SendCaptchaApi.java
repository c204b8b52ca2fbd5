/*
 * Requests a fresh captcha for one request type and stores the returned captcha string in the
 * params.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.common.util.SafeHandler;

class SendCaptchaApi extends BaseRequest<CaptchaParams> {

    public SendCaptchaApi(Context context2, SafeHandler handler, int type) {
        super(context2, handler, ApiUrls.REFRESH_CAPTCHA, new CaptchaParams(type));
    }

    protected Map buildParams(CaptchaParams captchaParams) {
        Map map = new HashMap();
        // The numeric type goes out as decimal text, e.g. 7 becomes "7".
        map.put("type", String.valueOf(captchaParams.type));
        return map;
    }

    protected void parseResult(JSONObject json, CaptchaParams params) {
        // optString yields an empty string when the response has no captcha.
        params.captcha5 = json.optString("captcha");
    }

}
