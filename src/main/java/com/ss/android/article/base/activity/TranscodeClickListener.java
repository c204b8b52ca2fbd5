/*
 * Forwards each click of the attached view to the detail activity's transcodeIfNeeded method,
 * adding no logic of its own.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class TranscodeClickListener implements View.OnClickListener {
    final DetailActivity activity;

    TranscodeClickListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.transcodeIfNeeded();
    }
}
