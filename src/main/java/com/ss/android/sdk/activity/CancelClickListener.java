/*
 * Dialog button listener that calls AccountSettingFragment.signOut for whichever button it is
 * attached to, regardless of the value of which.
 */
package com.ss.android.sdk.activity;

import android.content.DialogInterface;

/**
 * Signs out once the logout dialog is confirmed.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final AccountSettingFragment host;

    CancelClickListener(AccountSettingFragment accountSettingsFragment) {
        this.host = accountSettingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.host.signOut();
    }
}
