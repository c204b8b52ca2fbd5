/*
 * Click handler on the repin tab that asks the reader fragment to show its repin list, or reload
 * it if it is already showing.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class RepinTabClickListener implements View.OnClickListener {

	final PgcReaderFragment owner;

	RepinTabClickListener(PgcReaderFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showRepinTab();
	}
}
