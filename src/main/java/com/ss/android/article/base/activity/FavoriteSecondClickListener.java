/*
 * Switches the favorites activity to the image tab on click.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class FavoriteSecondClickListener implements View.OnClickListener {
    final FavoriteActivity activity;

    FavoriteSecondClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectImageTab();
    }
}
