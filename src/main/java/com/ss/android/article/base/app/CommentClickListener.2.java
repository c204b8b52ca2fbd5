package com.ss.android.article.base.app;

import android.view.View;

/**
 * Sends comment taps to the holder.
 */
class CommentClickListener implements View.OnClickListener {
    final EssayItemHolder fragment;

    CommentClickListener(EssayItemHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onCommentClick();
    }
}
