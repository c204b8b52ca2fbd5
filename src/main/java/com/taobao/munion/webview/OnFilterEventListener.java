/*
 * Hook asked first by WakeUpUrlFilter; returning true consumes the URL.
 */
package com.taobao.munion.webview;

public interface OnFilterEventListener {
    public boolean onFilter(String url);
}
