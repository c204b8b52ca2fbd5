/*
 * Verifies an SMS code for a phone number, sending code, mobile and an optional captcha; the
 * response adds no fields to the params.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.common.util.SafeHandler;

class VerifyCodeApi extends BaseRequest<VerifyCodeParams> {

	public VerifyCodeApi(Context context, SafeHandler handler, String phoneNumber, String smsCode, String captcha) {
		super(context, handler, ApiUrls.MOBILE_BIND, new VerifyCodeParams(phoneNumber, smsCode, captcha));
	}

	@Override
	protected Map buildParams(VerifyCodeParams params) {
		Map map = new HashMap();
		// Captcha is added only when non-empty.
		if (!TextUtils.isEmpty(params.captcha2)) {
			map.put("captcha", params.captcha2);
		}
		map.put("code", params.code);
		map.put("mobile", params.mobile);
		return map;
	}

	@Override
	protected void parseResult(JSONObject json, VerifyCodeParams params) {
	}
}
