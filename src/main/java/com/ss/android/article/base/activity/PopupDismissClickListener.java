/*
 * Click handler whose only effect is to close the fragment's popup; a null popupRef or one that
 * yields null leaves nothing to do.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {
    
    final TtsArticleListFragment fragment;
    
    PopupDismissClickListener(TtsArticleListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        PopupWindow popup = fragment.popupRef != null ? fragment.popupRef.get() : null;
        if (popup != null) {
            popup.dismiss();
        }
    }
}
