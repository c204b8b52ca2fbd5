/*
 * Single-method callback delivering two string results.
 */
package com.ss.android.article.base.app;

public interface StringPairCallback {

    public void onResult(String s1, String s2);
}
