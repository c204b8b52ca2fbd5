package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class TranscodeOptionListener implements DialogInterface.OnClickListener {
    final DetailActivity activity;

    TranscodeOptionListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // Any button of this dialog sets the transcode option to 1.
        this.activity.appData.setTranscodeOption(1);
    }
}
