/*
 * Dialog button handler on the edit-profile screen: it logs an "amend_name" event through the
 * activity's stat helper, then calls the activity's focusInputDelayed.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class AmendNameDialogListener implements DialogInterface.OnClickListener {
    
    final EditProfileActivity activity;
    
    AmendNameDialogListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.statHelper.trackEvent(activity, "amend_name");
        activity.focusInputDelayed();
    }
    
}
