/*
 * On click, toggles the favorite state through the activity, passing the activity's header view
 * rather than the view that was clicked.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class DetailFieldClickListener implements View.OnClickListener {
    final DetailActivity activity;

    DetailFieldClickListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.toggleFavorite(this.activity.headerView);
    }
}
