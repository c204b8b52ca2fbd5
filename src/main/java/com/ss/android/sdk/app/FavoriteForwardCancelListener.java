/*
 * Cancel button of the favor-forward dialog: it turns the share-on-favor setting off through the
 * owner's app config and logs that the user declined.
 */
package com.ss.android.sdk.app;

import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger;

class FavoriteForwardCancelListener implements DialogInterface.OnClickListener {
    final FavorHelper owner;
    FavoriteForwardCancelListener(FavorHelper AStruct) {
        this.owner = AStruct;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.appConfig.setShareWhenFavor(owner.context, false);
        EventLogger.onEvent(owner.context, "xiangping", "favorite_forward_alert_off");
    }
}
