/*
 * Click handler that closes the fragment's popup, when popupRef yields one, and then calls the
 * fragment's toggleFavorite.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.PopupWindow;

class FavorClickListener implements View.OnClickListener {
    
    final TtsArticleListFragment fragment;
    
    FavorClickListener(TtsArticleListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        PopupWindow popup = fragment.popupRef != null ? fragment.popupRef.get() : null;
        if (popup != null) {
            popup.dismiss();
        }
        
        fragment.toggleFavorite();
    }
}
