/*
 * On click, asks the detail activity to show its content view; nothing is kept besides the
 * activity reference.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class DetailButtonClickListener implements View.OnClickListener {
    final DetailActivity activity;

    DetailButtonClickListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showContentView();
    }
}
