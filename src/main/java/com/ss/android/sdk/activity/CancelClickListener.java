package com.ss.android.sdk.activity;

import android.content.DialogInterface;

/**
 * Routes the negative button of the dialog to the fragment.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final AccountSettingsFragment host;

    CancelClickListener(AccountSettingsFragment accountSettingsFragment) {
        this.host = accountSettingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.host.onDialogCancel();
    }
}
