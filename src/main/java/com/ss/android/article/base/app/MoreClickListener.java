/*
 * Reports a tap to the list's more callback at the holder's current position.
 */
package com.ss.android.article.base.app;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final ArticleViewHolder holder;

    MoreClickListener(ArticleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.owner.listContext.onItemMore(this.holder.position, v);
    }
}
