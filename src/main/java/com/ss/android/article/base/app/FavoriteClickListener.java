/*
 * Click listener for the favorite button; it makes its holder flip the bound essay's favorite
 * state.
 */
package com.ss.android.article.base.app;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {

    final EssayItemHolder fragment;

    FavoriteClickListener(EssayItemHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleFavorite();
    }
}
