/*
 * Back button handler that logs a back_button tab event before the activity handles going back.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class FavoriteBackClickListener implements View.OnClickListener {
    final FavoriteActivity activity;

    FavoriteBackClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logTabEvent("back_button");
        activity.onBackClick();
    }
}
