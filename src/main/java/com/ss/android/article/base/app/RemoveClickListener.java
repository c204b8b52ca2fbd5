/*
 * Drops the holder's article from the list on tap, unless the adapter is showing sections.
 */
package com.ss.android.article.base.app;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {
    final ArticleViewHolder holder;

    RemoveClickListener(ArticleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!this.holder.owner.showSections)
            this.holder.removeArticle(this.holder.entry);
    }
}
