/*
 * Button listener that forwards each click to the fragment it was built with, carrying no state of
 * its own.
 */
package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Plays the previous item of the reading list.
 */
class PlayPreviousClickListener implements View.OnClickListener {
    
    final TtsArticleListFragment fragment;
    
    PlayPreviousClickListener(TtsArticleListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.playPrevious();
    }

}
