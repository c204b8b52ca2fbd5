/*
 * Click listener that forwards any click on its view to the activity's submit method.
 */
package com.ss.android.newmedia.feedback;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final SubmitFeedbackActivity activity;

    SubmitClickListener(SubmitFeedbackActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
