/*
 * Opens the rename dialog in its first-time form, with no failure title and no previous name.
 */
package com.ss.android.sdk.activity;

import android.view.View;

class UsernameClickListener implements View.OnClickListener {

    final AccountSettingsFragment owner;

    UsernameClickListener(AccountSettingsFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.showModifyUsernameDialog(false, null);
    }
}
