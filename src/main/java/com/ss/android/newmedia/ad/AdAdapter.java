/*
 * Contract for an ad source keyed by slot id: request ads, hand a chosen ad payload to a callback,
 * and report the type, clicks and impressions for that payload.
 */
package com.ss.android.newmedia.ad;

import android.app.Activity;
import android.content.Context;

/**
 * 定义广告数据的客户端存取定义
 *
 */
public interface AdAdapter {
    int getAdType(String adPayLoad, String slotId);

    void onAdClick(Activity activity, String adPayload, String slotId,  boolean isClickArea);

    void sendAdData(final Context context, final AdDataCallback callback, String slotId);

    void onAdShow(Context context,String adPayload, String slotId);

    /**
     * 获取广告信息
     *
     * @param callback 结果获得后调用callback通知外部
     */
    boolean getAdData(Context context, AdDataCallback callback,String slotId);
}
