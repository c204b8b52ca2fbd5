/*
 * Confirms a change from a dialog: through the owner's outer activity it logs confirm_change,
 * shows a progress dialog, then asks the account helper to send an SMS code for the page helper
 * with an empty string, null and the constant 13.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class DetailChangeConfirmListener implements DialogInterface.OnClickListener {
    final ChangePasswordClickListener owner;

    DetailChangeConfirmListener(ChangePasswordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.outerActivity.trackAuthEvent("confirm_change");
        this.owner.outerActivity.showProgressDialog();
        this.owner.outerActivity.accountHelper.sendSmsCode(this.owner.outerActivity.accountPageHelper, "", null, 13);
    }
}
