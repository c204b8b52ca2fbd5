package com.ss.android.article.base.app;

import android.view.View;

/**
 * Sends a comment tap to the list as item action 0.
 */
class CommentClickListener implements View.OnClickListener {
    final ArticleViewHolder holder;

    CommentClickListener(ArticleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.owner.listContext.onItemAction(this.holder.position, v, 0);
    }
}
