/*
 * Records the answer to an auto-transcode prompt: the positive button logs the choice and turns
 * the automatic switch on in app data, while the negative button only logs it.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class AutoTranscodeDialogListener implements DialogInterface.OnClickListener {
    final DetailActivity activity;

    AutoTranscodeDialogListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; any other button,
        // such as neutral, does nothing.
        if (which == -1) {
            this.activity.logDetailEvent("auto_transcode_true");
            this.activity.appData.setTransformAutoSwitch(true);
        } else if (which == -2) {
            this.activity.logDetailEvent("auto_transcode_false");
        }
    }
}
