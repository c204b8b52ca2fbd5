/*
 * Click handler that hands each click to the fragment's playNext, passing true.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class HideClickListener implements View.OnClickListener {
    
    final TtsArticleListFragment fragment;
    
    HideClickListener(TtsArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.playNext(true);
    }
    
}
