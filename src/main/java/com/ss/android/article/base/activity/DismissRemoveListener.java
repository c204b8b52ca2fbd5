package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class DismissRemoveListener implements DialogInterface.OnDismissListener {
    final ArticleMainActivityBase activity;

    DismissRemoveListener(ArticleMainActivityBase activity) {
        this.activity = activity;
    }

    /**
     * Cancels any pending menu hide once the dialog closes.
     */
    public void onDismiss(DialogInterface dialog) {
        this.activity.handler.removeCallbacks(this.activity.hideMenuRunnable);
    }
}
