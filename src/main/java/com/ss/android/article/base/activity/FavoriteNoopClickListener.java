/*
 * Click handler that takes no action when its view is tapped.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class FavoriteNoopClickListener implements View.OnClickListener {
    final FavoriteActivity activity;

    FavoriteNoopClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
