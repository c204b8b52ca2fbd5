/*
 * Phone and password login: sends mobile, password and, when set, captcha, then parses the session
 * user from the response.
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

class MobilePasswordLoginApi extends BaseRequest<MobilePasswordLoginParams> {

	public MobilePasswordLoginApi(Context context, SafeHandler handler, String phoneNumber, String password, String captcha) {
		super(context, handler, ApiUrls.MOBILE_LOGIN, new MobilePasswordLoginParams(phoneNumber, password, captcha));
	}

	protected Map buildParams(MobilePasswordLoginParams params) {
		Map map = new HashMap();
		map.put("mobile", params.mobile);
		// Captcha is omitted when empty, so a login with no captcha entered sends no captcha
		// field.
		if (!TextUtils.isEmpty(params.captcha4)) {
			map.put("captcha", params.captcha4);
		}
		map.put("password", params.password);
		return map;
	}

	/**
	 * Parse failures become an errorCode via AppUtil rather than an exception, leaving user null.
	 */
	protected void parseResult(JSONObject json, MobilePasswordLoginParams params) {
		try {
			params.user = SessionTask.parseUserInfo(json);
		} catch (Exception e) {
			params.errorCode = AppUtil.toErrorCode(contextRef.get(), e);
		}
	}
}
