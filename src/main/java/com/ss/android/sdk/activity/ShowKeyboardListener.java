/*
 * Raises the soft keyboard for the username field once the dialog is shown. It is attached through
 * setOnShowListener, so the field is on screen by then; if the fragment is detached it does
 * nothing.
 */
package com.ss.android.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardListener implements DialogInterface.OnShowListener {
	final AccountSettingFragment owner;
	final EditText usernameInput;
	
	ShowKeyboardListener(AccountSettingFragment owner,EditText usernameInput) {
		this.owner = owner;
		this.usernameInput = usernameInput;
	}
	
	@Override
	public void onShow(DialogInterface arg0) {
		Activity activity = owner.getActivity();
		if (activity != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(usernameInput, 0);
		}
	}

}
