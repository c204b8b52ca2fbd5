/*
 * Request that goes to ApiUrls.MOBILE_UNBIND through BaseRequest, with a new CaptchaRequest as its
 * parameter object. It sends an empty parameter map and its fillParams does nothing.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.common.util.SafeHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ArticleRequest extends BaseRequest {

    public ArticleRequest(Context context, SafeHandler safeHandler) {
        super(context, safeHandler,  ApiUrls.MOBILE_UNBIND, new CaptchaRequest());
    }


    /**
     * Both overrides cast to CaptchaRequest, so any other ApiParams passed in would throw
     * ClassCastException.
     */
    @Override
    protected Map createParams(ApiParams params) {
        return createParams((CaptchaRequest) params);
    }

    protected Map createParams(CaptchaRequest params) {
        return new HashMap();
    }

    @Override
    protected void fillParams(JSONObject json, ApiParams params) {
        fillParams(json, (CaptchaRequest) params);
    }

    protected void fillParams(JSONObject json, CaptchaRequest params) {

    }

}
