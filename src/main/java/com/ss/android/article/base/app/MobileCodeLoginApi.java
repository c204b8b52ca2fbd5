/*
 * Phone login with an SMS code: sends mobile, captcha and code, then reads the session user from
 * the response.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.app.SessionTask;

class MobileCodeLoginApi extends BaseRequest<MobileCodeLoginParams> {

	public MobileCodeLoginApi(Context context, SafeHandler handler, String phoneNumber, String smsCode, String captcha) {
		super(context, handler, ApiUrls.MOBILE_REGISTER, new MobileCodeLoginParams(phoneNumber, smsCode, captcha));
	}

	/**
	 * A parse failure is stored as errorCode instead of propagating, leaving user unset.
	 */
	@Override
	protected void parseResult(JSONObject json, MobileCodeLoginParams params) {
		try {
			params.user = SessionTask.parseUserInfo(json);
		} catch (Exception e) {
			params.errorCode = AppUtil.toErrorCode(contextRef.get(), e);
		}
	}

	protected Map buildParams(MobileCodeLoginParams params) {
		Map map = new HashMap();
		map.put("mobile", params.mobile);
		// Captcha is always sent here, even when empty or null, and String.valueOf turns a null
		// code into the text "null".
		map.put("captcha", params.captcha6);
		map.put("code", String.valueOf(params.code));
		return map;
	}
}
