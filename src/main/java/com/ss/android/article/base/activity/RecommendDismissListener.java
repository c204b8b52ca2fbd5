/*
 * When the login recommendation dialog is dismissed, hands control back to the activity. The
 * activity goes on to the main screen unless a login screen has already been launched.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class RecommendDismissListener implements android.content.DialogInterface.OnDismissListener {
    RecommendDismissListener(RecommendLoginBaseActivity activity) {
        this.activity = activity;
    }

    final RecommendLoginBaseActivity activity;

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        this.activity.showSplashAd();
    }
}
