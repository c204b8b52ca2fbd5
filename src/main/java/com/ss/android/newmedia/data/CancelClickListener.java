package com.ss.android.newmedia.data;

import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger;

/**
 * The cancel button of the app tip dialog of AdAction.showAction; logs the cancel for the ad.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final AdAction adAction;
    final Context context;

    CancelClickListener(AdAction adAction, Context context) {
        this.adAction = adAction;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (this.adAction.adId > 0L)
            EventLogger.onEvent(this.context, "notify", "tips_alert_cancel", this.adAction.adId, 0L);
    }
}
