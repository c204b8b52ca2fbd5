package com.ss.android.article.base.app;

import android.view.View;

/**
 * Sends a comment tap to the list as item action 0.
 * Sends comment taps to the holder.
 */
class CommentClickListener implements View.OnClickListener {
    final ArticleViewHolder holder;
    final EssayItemHolder fragment;

    CommentClickListener(ArticleViewHolder holder) {
        this.holder = holder;
        this.fragment = null;
    }

    CommentClickListener(EssayItemHolder fragment) {
        this.holder = null;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment != null) {
            fragment.onCommentClick();
            return;
        }
        this.holder.owner.listContext.onItemAction(this.holder.position, v, 0);
    }
}
