/*
 * Receives an ad payload string, which callers here may pass as null.
 */
package com.ss.android.newmedia.ad;

/**
 * 广告数据返回时回调的接口
 *
 */
public interface AdDataCallback {

    void onDataReceived(String payLoad);
}
