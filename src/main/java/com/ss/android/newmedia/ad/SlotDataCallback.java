/*
 * Records a delivered payload on the manager, together with the slot id given at construction and
 * the time of receipt, which isRefreshed compares with lastRefreshTime. A null payload still
 * overwrites adPayload.
 */
package com.ss.android.newmedia.ad;

import com.ss.android.common.util.Logger;

class SlotDataCallback implements AdDataCallback {

    final TaoBaoAdManager manager;
    final String slotId;

    SlotDataCallback(TaoBaoAdManager finalInstance, String slotId) {
        manager = finalInstance;
        this.slotId = slotId;
    }
    @Override
    public void onDataReceived(String payLoad) {
        if (payLoad != null && Logger.debug()) {
            Logger.d("TaoBaoAd", payLoad);
            Logger.d("TaoBaoAd", "slotId = " + slotId);
        }
        manager.adPayload = payLoad;
        manager.slotId = slotId;
        manager.lastDataTime = System.currentTimeMillis();
    }

}
