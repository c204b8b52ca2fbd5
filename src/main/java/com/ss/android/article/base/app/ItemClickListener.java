/*
 * Tapping the whole row sends the bound post's id and its cell to onCommentAction, but only when
 * both a listener and a post exist.
 */
package com.ss.android.article.base.app;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final UpdatePostViewHolder owner;

    ItemClickListener(final UpdatePostViewHolder owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        if (owner.actionListener != null && owner.item != null) {
            owner.actionListener.onCommentAction(owner.item.id, owner.cell);
        }
    }

}
