/*
 * Inputs for an SMS-code send; type is kept in the base class and in type3, and retryTime starts
 * at 30.
 */
package com.ss.android.article.base.app;

public class SendSmsCodeParams extends MobileRequiredResponse {
    public String captcha8;
    public int retryTime;
    public int type3;

    public SendSmsCodeParams(String phoneNumber, String captcha, int type) {
        super(type);
        this.mobile = phoneNumber;
        this.captcha8 = captcha;
        this.type3 = type;
        this.retryTime = 30;
    }
}
