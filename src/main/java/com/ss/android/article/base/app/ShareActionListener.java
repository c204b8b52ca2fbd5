/*
 * Forwards ActionDialog choices to an EssayShareHelper: action 1 shares, 2 opens the WeChat
 * chooser, 3 starts the system share and 4 copies the text.
 */
package com.ss.android.article.base.app;

import com.ss.android.common.dialog.ActionDialogListener;
import com.ss.android.common.dialog.ActionDialog;

class ShareActionListener implements ActionDialogListener {
    final EssayShareHelper host;

    ShareActionListener(EssayShareHelper helper) {
        host = helper;
    }

    @Override
    public void onAction(ActionDialog dialog, int position, int action) {
        // position is ignored; only action selects the call, and other values do nothing.
        if (action == 1) {
            host.discardEssay();
        } else if (action == 2) {
            host.showWeixinChooser();
        } else if (action == 3) {
            host.shareBySystem();
        } else if (action == 4) {
            host.copyShareText();
        }
    }
}
