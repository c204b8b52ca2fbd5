/*
 * Single-method callback that receives a string result; PageLoadedCallback uses it as a one-shot
 * slot.
 */
package com.ss.android.article.base.activity;

interface CommentLoader {

    void onResult(String result);
}
