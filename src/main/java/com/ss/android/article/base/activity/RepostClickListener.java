/*
 * Click handler in the repost screen that submits the repost through the owner's submitRepost.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class RepostClickListener implements View.OnClickListener {

	final PgcRepostActivity owner;

	RepostClickListener(PgcRepostActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.submitRepost();
	}

}
