/*
 * Passes the chooser's clicked index, 0 or 1, to shareToWeixin as the WeChat scene.
 */
package com.ss.android.article.base.app;

import android.content.DialogInterface;

class ShareChoiceListener implements DialogInterface.OnClickListener {
    final EssayShareHelper host;

    ShareChoiceListener(EssayShareHelper helper) {
        host = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.shareToWeixin(which);
    }
}
