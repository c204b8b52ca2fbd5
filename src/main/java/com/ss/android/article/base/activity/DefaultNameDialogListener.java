/*
 * Dialog button handler that logs a "default_name" event, then closes the edit-profile screen with
 * RESULT_OK.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.DialogInterface;

class DefaultNameDialogListener implements DialogInterface.OnClickListener {
    
    final EditProfileActivity activity;
    
    DefaultNameDialogListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.statHelper.trackEvent(activity, "default_name");
        // The result is set before finish, so the calling activity receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
    
}
