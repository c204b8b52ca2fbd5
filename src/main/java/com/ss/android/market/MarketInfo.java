package com.ss.android.market;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

/**
 * An app market the update can go through: the market app's package and the url of its own apk.
 * checkState tells whether the market is missing (0), installed but too old (1), or usable (2).
 */
public class MarketInfo {

    public static final int STATE_NOT_INSTALLED = 0;
    public static final int STATE_TOO_OLD = 1;
    public static final int STATE_READY = 2;

    public final String marketName;
    final Context context;
    final String packageName;
    final int minVersionCode;
    final String downloadUrl;
    final String targetPackage;
    private boolean handled;

    /**
     * targetPackage is the app to update through the market.
     */
    public MarketInfo(Context context, String marketName, String packageName, int minVersionCode,
                      String downloadUrl, String targetPackage) {
        this.context = context;
        this.marketName = marketName;
        this.packageName = packageName;
        this.minVersionCode = minVersionCode;
        this.downloadUrl = downloadUrl;
        this.targetPackage = targetPackage;
    }

    /**
     * refresh looks the market app up again; otherwise a market already handled reports ready.
     */
    public int checkState(boolean refresh) {
        if (!refresh && handled) {
            return STATE_READY;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            return pi.versionCode >= minVersionCode ? STATE_READY : STATE_TOO_OLD;
        } catch (Exception e) {
            return STATE_NOT_INSTALLED;
        }
    }

    /** The url of the market app's own apk. */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /** The user has been sent to fetch the market; later checks without refresh count it ready. */
    public void markHandled() {
        handled = true;
    }

    /**
     * Opens the target app's page in the market app.
     */
    public void startUpdate() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + targetPackage));
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
