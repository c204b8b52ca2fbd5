package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Closes the reading list fragment.
 */
class CloseClickListener implements View.OnClickListener {
    
    final TtsArticleListFragment fragment;
    
    CloseClickListener(TtsArticleListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.playPrevious();
    }

}
