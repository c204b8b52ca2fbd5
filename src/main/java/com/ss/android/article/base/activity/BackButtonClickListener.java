/*
 * Handles the detail screen's back button by logging a back_button detail event and then closing
 * the detail view.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
    final DetailActivity activity;

    BackButtonClickListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.logDetailEvent("back_button");
        this.activity.closeDetail();
    }
}
