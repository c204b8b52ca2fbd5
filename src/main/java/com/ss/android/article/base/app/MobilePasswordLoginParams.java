/*
 * Inputs for password login, created with type 7; captcha4 is optional and user receives the
 * parsed session info.
 */
package com.ss.android.article.base.app;

import com.ss.android.sdk.app.SessionInfo;

public class MobilePasswordLoginParams extends ApiParams {
    public String captcha4;
    public String mobile;
    public String password;
    public SessionInfo user;

    public MobilePasswordLoginParams(String phoneNumber, String password, String captcha) {
        super(7);
        this.mobile = phoneNumber;
        this.password = password;
        this.captcha4 = captcha;
    }
}
