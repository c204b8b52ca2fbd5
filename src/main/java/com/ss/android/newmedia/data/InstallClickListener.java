/*
 * Handles the Download button of the dialog from AdAction.showAction. It opens the ad's download
 * URL with its app name, and logs an install event only when the ad has a positive id, which
 * parseAction leaves at 0 when "id" is missing.
 */
package com.ss.android.newmedia.data;

import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.AppUtil;

class InstallClickListener
    implements DialogInterface.OnClickListener {
    final AdAction adAction;
    final Context context;

    InstallClickListener(AdAction adAction, Context context) {
        this.adAction = adAction;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        AppUtil.openUrl(this.adAction.downloadUrl, this.adAction.appName, this.context, true);
        if (this.adAction.adId > 0L)
            EventLogger.onEvent(this.context, "notify", "tips_alert_install", this.adAction.adId, 0L);
    }
}
