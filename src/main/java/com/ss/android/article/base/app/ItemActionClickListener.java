/*
 * Reports a tap on an article row to the list as an item click at the holder's current position.
 */
package com.ss.android.article.base.app;

import android.view.View;

class ItemActionClickListener implements View.OnClickListener {
    final ArticleViewHolder holder;

    ItemActionClickListener(ArticleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.owner.listContext.onItemClick(this.holder.position, v);
    }
}
