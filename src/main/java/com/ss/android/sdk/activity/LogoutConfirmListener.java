/*
 * Handles the positive button of the logout confirmation dialog by calling the fragment's signOut,
 * which first checks for a network connection.
 */
package com.ss.android.sdk.activity;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final AccountSettingsFragment owner;

    LogoutConfirmListener(AccountSettingsFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.signOut();
    }
}
