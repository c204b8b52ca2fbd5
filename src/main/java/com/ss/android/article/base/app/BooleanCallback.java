/*
 * Single-method callback that delivers one boolean result.
 */
package com.ss.android.article.base.app;

public interface BooleanCallback {

    public void onResult(boolean bool);
}
