/*
 * Entry point for phone-account actions: each method wraps its arguments in one request object
 * bound to the caller's handler and starts it with execute(), while showError turns a failed
 * result into a toast. Only the application context is held, and weakly, so once it is collected
 * showError does nothing and new requests receive a null context.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.article.base.R;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.ViewUtils;

import java.lang.ref.WeakReference;

public final class AccountApi {

	private WeakReference<Context> contextRef;

	public AccountApi(Context context) {
		contextRef = new WeakReference<Context>(context.getApplicationContext());
	}

	/**
	 * Picks the toast text by priority: the server's errorMessage first, then the no-network
	 * string for code 12, else a generic error; e.g. code 12 with message "busy" shows "busy".
	 */
	public void showError(ApiParams result) {
		if (contextRef.get() != null) {
			if (!TextUtils.isEmpty(result.errorMessage)) {
				ViewUtils.showToast(contextRef.get(), result.errorMessage);
			} else if (result.errorCode == 12) {
				ViewUtils.showToast(contextRef.get(), R.string.error_no_network);
			} else {
				ViewUtils.showToast(contextRef.get(), R.string.error_unknown);
			}
		}
	}

	public void fetchAccountInfo(SafeHandler handler) {
		new ArticleRequest(contextRef.get(), handler).execute();
	}

	/**
	 * type is passed on unchanged and later sent as the request's "type" field.
	 */
	public void sendCaptcha(SafeHandler handler, int type) {
		new SendCaptchaApi(contextRef.get(), handler, type).execute();
	}

	public void sendSmsCode(SafeHandler handler, String phoneNumber, String captcha, int type) {
		new SendSmsCodeApi(contextRef.get(), handler, phoneNumber, captcha, type).execute();
	}

	public void mobileCodeLogin(SafeHandler handler, String phoneNumber, String smsCode, String captcha) {
		new MobileCodeLoginApi(contextRef.get(), handler, phoneNumber, smsCode, captcha).execute();
	}

	public void mobileRegister(SafeHandler handler, String phoneNumber, String smsCode, String password, String captcha) {
		new MobileRegisterApi(contextRef.get(), handler, phoneNumber, smsCode, password, captcha).execute();
	}

	public void mobilePasswordLogin(SafeHandler handler, String phoneNumber, String password, String captcha) {
		new MobilePasswordLoginApi(contextRef.get(), handler, phoneNumber, password, captcha).execute();
	}

	public void passwordReset(SafeHandler handler, String smsCode, String password, String captcha) {
		new PasswordResetApi(contextRef.get(), handler, smsCode, password, captcha).execute();
	}

	public void verifyCode(SafeHandler handler, String phoneNumber, String smsCode, String captcha) {
		new VerifyCodeApi(contextRef.get(), handler, phoneNumber, smsCode, captcha).execute();
	}
}
