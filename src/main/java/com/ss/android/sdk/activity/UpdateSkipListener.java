/*
 * Skip button listener that cancels and clears the activity's skipListener if one is set, cancels
 * the download, and finishes the activity.
 */
package com.ss.android.sdk.activity;

import android.view.View;

class UpdateSkipListener implements View.OnClickListener {

	final UpdateActivity activity;

	UpdateSkipListener(UpdateActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (this.activity.skipListener!= null)
			this.activity.skipListener.cancel();
		this.activity.skipListener =null;
		this.activity.updateManager.cancelDownload();
	    this.activity.finish();
	}
}
