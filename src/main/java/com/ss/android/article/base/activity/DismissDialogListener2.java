/*
 * Dialog button handler used with the comment guard dialog; any button click dismisses the dialog
 * that delivered it.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {

	final CommentGuardDialog owner;

	DismissDialogListener2(CommentGuardDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
