/*
 * Ignores the payload, stamps the manager's lastRefreshTime with the current time and saves it
 * asynchronously. The manager invokes it with null right after issuing a request, so the stamp
 * marks the send time.
 */
package com.ss.android.newmedia.ad;

import android.content.Context;

import com.ss.android.common.util.Logger;

class RefreshCallback implements AdDataCallback {

    final TaoBaoAdManager manager;
    final Context context;
    RefreshCallback(TaoBaoAdManager finalInstance, Context context) {
        manager = finalInstance;
        this.context = context;
    }
    @Override
    public void onDataReceived(String adPayload) {
        if(Logger.debug()) {
            Logger.d("TaoBaoAdManager", "onDataReceived");
        }
        manager.lastRefreshTime = System.currentTimeMillis();
        manager.persistRefreshTime(context);
    }
}
