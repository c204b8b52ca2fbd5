/*
 * Registration with phone, SMS code and password: builds the form fields and parses the new
 * session user from the response.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.app.SessionTask;

class MobileRegisterApi extends BaseRequest<MobileRegisterParams> {

	public MobileRegisterApi(Context context, SafeHandler handler, String phoneNumber, String smsCode,
			String password, String captcha) {
		super(context, handler, ApiUrls.MOBILE_RESET_PASSWORD, new MobileRegisterParams(phoneNumber, smsCode,
						password, captcha));
	}

	@Override
	protected void parseResult(JSONObject json, MobileRegisterParams params) {
		try {
			params.user = SessionTask.parseUserInfo(json);
		} catch (Exception e) {
			params.errorCode = AppUtil.toErrorCode(contextRef.get(), e);
		}
	}

	@Override
	protected Map buildParams(MobileRegisterParams params) {
		Map map = new HashMap();
		map.put("mobile", params.mobile);
		if (!TextUtils.isEmpty(params.captcha7)) {
			map.put("captcha", params.captcha7);
		}
		map.put("code", params.code);
		map.put("password", params.password);
		return map;
	}
}
