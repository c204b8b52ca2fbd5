/*
 * Password reset by SMS code: sends code, new password and an optional captcha; no mobile field is
 * sent.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.common.util.SafeHandler;

class PasswordResetApi extends BaseRequest<PasswordResetParams> {

	public PasswordResetApi(Context context, SafeHandler handler, String smsCode, String password, String captcha) {
		super(context, handler, ApiUrls.MOBILE_CHANGE_PASSWORD, new PasswordResetParams(smsCode, password, captcha));
	}

	protected Map buildParams(PasswordResetParams params) {
		Map map = new HashMap();
		// Captcha is put only when non-empty.
		if (!TextUtils.isEmpty(params.captcha3)) {
			map.put("captcha", params.captcha3);
		}
		map.put("code", params.code);
		map.put("password", params.password);
		return map;
	}

	@Override
	protected void parseResult(JSONObject json, PasswordResetParams params) {
	}
}
