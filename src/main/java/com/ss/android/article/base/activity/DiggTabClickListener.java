/*
 * Click handler on the digg tab that asks the reader fragment to show its digg list, or reload it
 * if it is already showing.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class DiggTabClickListener implements View.OnClickListener {

	final PgcReaderFragment owner;

	DiggTabClickListener(PgcReaderFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showDiggTab();
	}
}
