/*
 * Submits the username dialog: with no network it shows a toast and stops, otherwise it shows the
 * name spinner and passes the entered text to the fragment's updateUsername.
 */
package com.ss.android.sdk.activity;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.R;

class UsernameSubmitListener implements DialogInterface.OnClickListener {
	
	final AccountSettingFragment owner;
	final EditText usernameInput;
	
	UsernameSubmitListener(AccountSettingFragment owner, EditText usernameInput) {
		this.owner = owner;
		this.usernameInput = usernameInput;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		FragmentActivity activity = owner.getActivity();
		// If the fragment is detached the network check is skipped and the submit still goes
		// ahead.
		if (activity != null && !NetworkUtils.isNetworkAvailable(activity)) {
			ViewUtils.showToast(activity, R.string.ss_error_no_connections);
			return;
		}
		// The spinner stays until the fragment's onResult hides it.
		owner.nameProgress.setVisibility(ProgressBar.VISIBLE);
		String username = usernameInput.getText().toString();
		owner.updateUsername(username);
	}

}
