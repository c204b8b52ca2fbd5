package com.ss.android.article.base.app;

/**
 * Account request result that carries the mobile number the next step (mobile binding) needs.
 */
public abstract class MobileRequiredResponse extends ApiParams {

    public String mobile;

    public MobileRequiredResponse(int type) {
        super(type);
    }
}
