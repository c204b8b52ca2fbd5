/*
 * Shared input and result holder for account requests, carrying request type, server error code,
 * message and captcha.
 */
package com.ss.android.article.base.app;

import android.text.TextUtils;

public abstract class ApiParams implements AccountResponse {

    public String captcha;
    public int errorCode;
    public String errorMessage;
    public int type;

    public ApiParams(int type) {
        this.type = type;
    }

    /**
     * E.g. code 1102 with an empty captcha gives false.
     */
    public boolean needsCaptcha() {
        return (errorCode == 1101
                || errorCode == 1102 || errorCode == 1103)
                && !TextUtils.isEmpty(captcha);
    }

}
