/*
 * Confirm button of the digg/bury share dialog: it turns share-on-digg/bury on if needed and
 * shares the stored item in digg/bury mode.
 */
package com.ss.android.sdk.app;

import android.content.DialogInterface;

import com.ss.android.sdk.FeedItem;

class ShareWhenFavorConfirmListener implements DialogInterface.OnClickListener {
    final FavorHelper owner;
    final FeedItem item;
    final long time;
    ShareWhenFavorConfirmListener(FavorHelper AStruct, FeedItem feedItem, long time) {
        this.owner = AStruct;
        this.item = feedItem;
        this.time = time;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!owner.appConfig.isShareWhenDiggBury()) {
            owner.appConfig.setShareWhenDiggBury(owner.context, true);
        }
        // When nothing is bound this opens the bind screen with request code 1006.
        owner.shareInternal(item, time, false, true);
    }
}
