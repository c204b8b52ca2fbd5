/*
 * Click listener that passes each click to the fragment's dismissController, keeping only the
 * fragment reference.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {
    
    final TtsArticleListFragment fragment;
    
    ReplayClickListener(TtsArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The close button of the reading controller.
        fragment.dismissController();
    }

}
