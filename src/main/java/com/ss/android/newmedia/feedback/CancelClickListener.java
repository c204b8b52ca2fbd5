/*
 * Click listener that forwards any click on its view to the activity's cancel method.
 */
package com.ss.android.newmedia.feedback;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SubmitFeedbackActivity activity;

    CancelClickListener(SubmitFeedbackActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.cancel();
    }
}
