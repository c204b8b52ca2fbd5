/*
 * Opens the activity's share dialog on each click of the attached view; all share handling stays
 * in DetailActivity.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class DetailShareClickListener implements View.OnClickListener {
    final DetailActivity activity;

    DetailShareClickListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showShareDialog();
    }
}
