/*
 * Account listener that PgcReaderFragment registers on its digg-user loader, holding the fragment
 * as owner for the list-change callbacks.
 */
package com.ss.android.article.base.activity;

import com.ss.android.sdk.app.AccountListener;

class DiggStateListener implements AccountListener {
	final PgcReaderFragment owner;

	DiggStateListener(PgcReaderFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onListChanged(boolean loginChanged, boolean expired, int reason) {
		if (!loginChanged && owner.isViewValid() && reason != 0);
	}

}
