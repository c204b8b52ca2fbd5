/*
 * Dialog button listener that clears the activity's submitting flag and then asks it to reset its
 * submit state, whichever button is pressed.
 */
package com.ss.android.newmedia.feedback;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final SubmitFeedbackActivity activity;

    ConfirmDialogListener(SubmitFeedbackActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.submitting = false;
        activity.resetSubmitState();
    }
}
