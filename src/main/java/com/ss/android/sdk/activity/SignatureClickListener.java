/*
 * Handles signature row taps: it logs an account_signiture event and passes the current
 * description to ProfileEditor.editDesc.
 */
package com.ss.android.sdk.activity;

import android.view.View;

class SignatureClickListener implements View.OnClickListener {
	final AccountSettingFragment owner;
	
	SignatureClickListener(AccountSettingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.trackEvent("account_signiture");
		owner.bindManager.editDesc(owner.accountManager.getUserDescription());
	}

}
