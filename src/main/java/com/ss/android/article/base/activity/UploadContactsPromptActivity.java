/*
 * Activity that, on its first resume, shows a non-cancelable dialog offering to find friends from
 * contacts, forcing a choice between the go-now and later listeners.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.PageTracker;

public class UploadContactsPromptActivity extends Activity {

	/**
	 * Cleared after showing, so later resumes of this instance skip the dialog.
	 */
	private boolean shouldPrompt = true;

    PageTracker tracker = new PageTracker("add_friends");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (shouldPrompt) {
            tracker.trackEvent(this, "address_friend_pop");
			AlertDialog.Builder builder = ArticleAppData.getAppData().createLoginDialogBuilder(this);
			builder.setMessage(R.string.find_friends_from_contacts);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.now_goto, new UploadContactsNowListener(this));
			builder.setNegativeButton(R.string.later_skip, new UploadContactsLaterListener(this));
			builder.show();
			shouldPrompt = false;
		}
	}
}
