package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
	final CommentGuardDialog owner;
	DialogOkListener(CommentGuardDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Saves true under prefKey, then asks the owner to run ensureEnabled.
		owner.settings.setValue(owner.prefKey, true);
		owner.ensureEnabled();
	}
}
