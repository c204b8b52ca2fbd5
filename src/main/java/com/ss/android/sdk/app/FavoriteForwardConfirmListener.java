/*
 * Confirm button of the favor-forward dialog: it turns share-on-favor on, logs the acceptance and
 * hands the stored item and time to FavorHelper.shareInternal in favor mode.
 */
package com.ss.android.sdk.app;

import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger;
import com.ss.android.sdk.FeedItem;

class FavoriteForwardConfirmListener implements DialogInterface.OnClickListener {
    final FavorHelper owner;
    final FeedItem item;
    final long time;
    FavoriteForwardConfirmListener(FavorHelper AStruct, FeedItem feedItem, long time) {
        this.owner = AStruct;
        this.item = feedItem;
        this.time = time;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!owner.appConfig.isShareWhenFavor()) {
            owner.appConfig.setShareWhenFavor(owner.context, true);
        }
        EventLogger.onEvent(owner.context, "xiangping", "favorite_forward_alert_on");
        // When no platform is bound this opens the bind screen with request code 1004 instead of
        // posting.
        owner.shareInternal(item, time, true, false);
    }
}
