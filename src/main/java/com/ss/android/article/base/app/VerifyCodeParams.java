/*
 * Inputs for SMS-code verification, created with type 10, holding phone, code and optional
 * captcha.
 */
package com.ss.android.article.base.app;

public class VerifyCodeParams extends ApiParams {
    public String captcha2;
    public String code;
    public String mobile;

    public VerifyCodeParams(String phoneNumber, String smsCode, String captcha) {
        super(10);
        this.mobile = phoneNumber;
        this.code = smsCode;
        this.captcha2 = captcha;
    }
}
