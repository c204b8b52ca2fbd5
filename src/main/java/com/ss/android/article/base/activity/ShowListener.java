/*
 * Dialog show handler that resets the play button, refreshes the controls, scrolls to the current
 * item and starts speaking it, in that order.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class ShowListener implements DialogInterface.OnShowListener {
    
    final TtsArticleListFragment fragment;
    
    ShowListener(TtsArticleListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onShow(DialogInterface di) {
        fragment.updatePlayButton(false);
        fragment.updateControls();
        fragment.scrollToCurrentItem();
        fragment.speakCurrent(true);

    }
}
