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
		// Saves the interactive setting as enabled, then lets the owner submit again.
		owner.settings.setInteractiveEnabled(owner.getContext(), Boolean.TRUE);
		owner.submit();

	}
}
