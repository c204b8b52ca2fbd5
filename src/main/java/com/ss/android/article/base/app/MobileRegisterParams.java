/*
 * Inputs for phone registration, created with type 6; captcha7 may be empty and user receives the
 * session info parsed on success.
 */
package com.ss.android.article.base.app;

import com.ss.android.sdk.app.SessionInfo;

public class MobileRegisterParams extends ApiParams {
    public String captcha7;
    public String code;
    public String mobile;
    public String password;
    public SessionInfo user;

    public MobileRegisterParams(String phoneNumber, String smsCode, String password, String captcha) {
        super(6);
        this.mobile = phoneNumber;
        this.code = smsCode;
        this.password = password;
        this.captcha7 = captcha;
    }
}
