package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.PopupWindow;

class DislikeClickListener implements View.OnClickListener {
    
    final TtsArticleListFragment fragment;
    
    DislikeClickListener(TtsArticleListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        // Dismisses the popup if it still exists, then toggles the dislike only when a current
        // item is set.
        PopupWindow popup = fragment.popupRef != null ? fragment.popupRef.get() : null;
        if (popup != null) {
            popup.dismiss();
        }
        
        if (fragment.currentItem != null) {
            fragment.toggleDislike();
        }
    }

}
