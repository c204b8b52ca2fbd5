/*
 * Carries the row view chosen for unbinding into the confirmation dialog, so the positive button
 * acts on that exact row.
 */
package com.ss.android.sdk.activity;

import android.content.DialogInterface;
import android.view.View;

class UnbindConfirmListener implements DialogInterface.OnClickListener {

    final AccountSettingsFragment owner;
    final View itemView;

    public UnbindConfirmListener(AccountSettingsFragment owner, View itemView) {
        this.owner = owner;
        this.itemView = itemView;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first; logoutPlatform then re-reads the row's index tag and does
        // nothing if that platform is no longer bound.
        dialog.dismiss();
        owner.logoutPlatform(itemView);
    }
}
