/*
 * Receives a transform's id, page URL, rewritten HTML and charset name.
 */
package com.ss.android.article.base.app;

public interface TransformCallback
{

    void onTransformed(int id, String url, String html, String charset);
    
}
