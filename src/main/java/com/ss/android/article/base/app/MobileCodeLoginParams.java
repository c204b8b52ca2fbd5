/*
 * Inputs for SMS-code login, created with type 3; user is set by the request once the response's
 * session info parses.
 */
package com.ss.android.article.base.app;

import com.ss.android.sdk.app.SessionInfo;

public class MobileCodeLoginParams extends ApiParams {
    public String captcha6;
    public String code;
    public String mobile;
    public SessionInfo user;

    public MobileCodeLoginParams(String phoneNumber, String smsCode, String captcha) {
        super(3);
        this.mobile = phoneNumber;
        this.code = smsCode;
        this.captcha6 = captcha;
    }
}
