/*
 * Click listener that asks its EssayItemHolder to run the tapped ad's action.
 */
package com.ss.android.article.base.app;

import android.view.View;

class AdClickListener implements View.OnClickListener {
    final EssayItemHolder fragment;

    AdClickListener(EssayItemHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onAdAction();
    }
}
