/*
 * Forwards a click on the logout button to the fragment, which asks for confirmation before
 * signing out.
 */
package com.ss.android.sdk.activity;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

    final AccountSettingsFragment owner;

    LogoutClickListener(AccountSettingsFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.showLogoutConfirm();
    }
}
