package com.ss.android.common.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.market.MarketInfo;
import com.ss.android.newmedia.AppUtil;

import java.io.File;

/**
 * Handles a click on the update dialog, and does nothing unless the updater still reports an
 * update. With the neutral button (-3 is DialogInterface.BUTTON_NEUTRAL), market info present and
 * a non-empty apkUrl, it takes the market route: it logs an event and then either opens the market
 * download URL or starts the market update, depending on checkState(true). Any other click
 * confirms the update and logs the optional event. It then installs an already-downloaded APK
 * through an ACTION_VIEW intent with the package-archive MIME type, or starts a download.
 */
class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    final NetworkState updater;
    final MarketInfo updateInfo;
    final String apkUrl;
    final Context context;
    final String eventTag;
    final String eventValue;

    UpdateDialogClickListener(NetworkState updater,
                              MarketInfo updateInfo, String apkUrl, Context context,
                              String eventTag, String eventValue) {
        this.updater = updater;
        this.updateInfo = updateInfo;
        this.apkUrl = apkUrl;
        this.context = context;
        this.eventTag = eventTag;
        this.eventValue = eventValue;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (updater.hasUpdate()) {
            if ((which == -3) && (updateInfo != null) && (!StringUtils.isEmpty(apkUrl))) {
                if (updateInfo.checkState(true) <= 1) {
                    EventLogger.onEvent(this.updater.context, "market_update",
                            "download_market_" + this.updateInfo.marketName);

                    // This local variable shadows the field, so the call below passes the field
                    // first and the market URL second.
                    String apkUrl = updateInfo.getDownloadUrl();
                    updateInfo.markHandled();
                    AppUtil.openUrl(this.apkUrl, apkUrl, context, true);
                } else {
                    EventLogger.onEvent(this.updater.context, "market_update",
                            "update_app_" + this.updateInfo.marketName);

                    updateInfo.startUpdate();
                }

            } else {
                updater.onUpdateConfirmed();
                if (eventTag != null) {
                    EventLogger.onEvent(context, eventTag, eventValue);
                }
                // A non-null file means an APK is already in place, so it is installed directly
                // instead of being downloaded again.
                File destFile = updater.getDownloadedApk();
                if (destFile != null) {
                    updater.onInstallStarted();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(destFile),
                            "application/vnd.android.package-archive");
                    context.startActivity(intent);
                } else {
                    updater.startDownload();
                }
            }
        }
    }
}
