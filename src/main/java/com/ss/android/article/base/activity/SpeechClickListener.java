/*
 * Click handler for the popup's speech entry that calls the fragment's onSpeechClick, tolerating
 * both a null popupRef and one that yields null.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.PopupWindow;

class SpeechClickListener implements View.OnClickListener {
    
    final TtsArticleListFragment fragment;
    
    SpeechClickListener(TtsArticleListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        // The popup is dismissed, if still held, before the speech starts.
        PopupWindow popup = fragment.popupRef != null ? fragment.popupRef.get() : null;
        if (popup != null) {
            popup.dismiss();
        }
        fragment.onSpeechClick();
    }

}
