/*
 * Click listener for an essay row: when the holder has both an action listener and a bound essay,
 * it reports the tap through onEssayClick.
 */
package com.ss.android.article.base.app;

import android.view.View;

class EssayClickListener implements View.OnClickListener {
    final EssayItemHolder fragment;

    EssayClickListener(EssayItemHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ArticleImageInfo essay = fragment.essay;
        if (fragment.actionListener != null && essay != null)
            fragment.actionListener.onEssayClick(essay);
    }
}
