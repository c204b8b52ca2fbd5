/*
 * Switches the favorites activity to the article tab on click.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class FavoriteMenuClickListener implements View.OnClickListener {
    final FavoriteActivity activity;

    FavoriteMenuClickListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectArticleTab();
    }
}
