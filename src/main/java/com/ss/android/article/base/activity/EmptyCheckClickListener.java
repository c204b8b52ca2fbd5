/*
 * On click, evaluates the activity's current web page and its mRefreshing flag in one condition.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class EmptyCheckClickListener implements View.OnClickListener {
    final DetailActivity activity;

    EmptyCheckClickListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.getCurrentWebPage() == null || !this.activity.mRefreshing) {
        }
    }
}
