/*
 * Click handler for the notify bar's undo button. When notifyView exists, it reads the notify
 * type, hides the bar for that type and runs handleNotifyUndo.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class NotifyUndoClickListener implements View.OnClickListener {
    
    final TtsArticleListFragment fragment;
    
    NotifyUndoClickListener(TtsArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.notifyView == null) {
            return;
        }
        
        int newIndex = fragment.getNotifyType();
        fragment.hideNotify(newIndex);
        fragment.handleNotifyUndo(newIndex);

    }

}
