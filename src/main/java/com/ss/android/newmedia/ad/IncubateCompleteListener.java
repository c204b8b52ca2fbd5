/*
 * Completion listener created for each adapter request. On state 1 it stamps the owning
 * TaoBaoAdAdapter's lastReceiveTime and, when Logger.debug() is true, logs the milliseconds
 * elapsed since lastSendTime. Any other state is ignored.
 */
package com.ss.android.newmedia.ad;

import com.ss.android.common.util.Logger;
import com.umeng.newxp.view.feed.Feed;
import com.umeng.newxp.view.feed.FeedsManager;

class IncubateCompleteListener implements FeedsManager.IncubatedListener {
    final TaoBaoAdAdapter owner;

    IncubateCompleteListener(TaoBaoAdAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(int state, Feed feed, String slotId){
        if (state == 1) {
            owner.lastReceiveTime = System.currentTimeMillis();
            if (Logger.debug()) {
                Logger.d("TaoBaoAd", "cost "+(owner.lastReceiveTime - owner.lastSendTime) + "ms");
            }
        }

    }
}
