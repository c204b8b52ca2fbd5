/*
 * Forwards a click on any platform row to the owning fragment's onAccountItemClick, passing the
 * clicked row view along.
 */
package com.ss.android.sdk.activity;

import android.view.View;

class AccountItemClickListener implements View.OnClickListener {

    final AccountSettingsFragment owner;

    AccountItemClickListener(AccountSettingsFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.onAccountItemClick(v);
    }
}
