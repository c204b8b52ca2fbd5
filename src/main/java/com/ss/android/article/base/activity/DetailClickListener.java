/*
 * Reloads the current page through the detail activity whenever the attached view is clicked, with
 * no checks of its own.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final DetailActivity activity;

    DetailClickListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadCurrentPage();
    }
}
