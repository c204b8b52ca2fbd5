/*
 * Captcha refresh request; captcha5 receives the response's captcha string.
 */
package com.ss.android.article.base.app;

public class CaptchaParams extends ApiParams {
    public String captcha5;

    public CaptchaParams(int type) {
        super(type);
    }
}
