/*
 * Receives the target URL and id when a wake-up URL is recognised.
 */
package com.taobao.munion.webview;

public interface WakeUpListener {
    public void onWakeUp(String url, String id);
}
