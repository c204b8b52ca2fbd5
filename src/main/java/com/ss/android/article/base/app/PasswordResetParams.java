/*
 * Inputs for password reset, created with type 15, holding SMS code, new password and optional
 * captcha.
 */
package com.ss.android.article.base.app;

public class PasswordResetParams extends ApiParams {
    public String captcha3;
    public String code;
    public String password;

    public PasswordResetParams(String smsCode, String password, String captcha) {
        super(15);
        this.code = smsCode;
        this.password = password;
        this.captcha3 = captcha;
    }
}
