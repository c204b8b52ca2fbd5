/*
 * Parameter object for ArticleRequest, created with the code 11 passed to ApiParams.
 */
package com.ss.android.article.base.app;

public class CaptchaRequest extends ApiParams {

    public CaptchaRequest() {
        super(11);
    }

}
