package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Click handler that opens the share dialog.
 */
class DetailClickListener6 implements View.OnClickListener {
    final DetailActivity activity;

    DetailClickListener6(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showShareDialog();
    }
}
