/*
 * Opens the activity's address edit dialog each time the attached view is clicked, adding no logic
 * of its own.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class DetailActionClickListener implements View.OnClickListener {
    final DetailActivity activity;

    DetailActionClickListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showAddressEditDialog();
    }
}
