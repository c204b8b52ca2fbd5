/*
 * Switches the favorites activity to the essay tab on click.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class FavoriteThirdClickListener implements View.OnClickListener {
    final FavoriteActivity activity;

    FavoriteThirdClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectEssayTab();
    }
}
