/*
 * Click listener for the repost button: when the holder has both an action listener and a bound
 * essay, it forwards the essay to onRepost.
 */
package com.ss.android.article.base.app;

import android.view.View;

class RepostClickListener implements View.OnClickListener {

    final EssayItemHolder fragment;

    RepostClickListener(EssayItemHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ArticleImageInfo essay = fragment.essay;
        if (fragment.actionListener != null && essay != null)
            fragment.actionListener.onRepost(essay);
    }
}
