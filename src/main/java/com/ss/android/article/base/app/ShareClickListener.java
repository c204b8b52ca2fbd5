/*
 * Click listener, attached to the image overlay in single-image mode, that asks its holder to
 * share the essay's image.
 */
package com.ss.android.article.base.app;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final EssayItemHolder fragment;

    ShareClickListener(EssayItemHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onShareClick();
    }
}
