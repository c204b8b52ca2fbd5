/*
 * Tapping digg logs a "digg" event, then passes new params for the bound post's id to the owner's
 * updateDiggState; nothing happens without a bound post.
 */
package com.ss.android.article.base.app;

import android.view.View;

class DiggClickListener implements View.OnClickListener {
    final UpdatePostViewHolder owner;

    DiggClickListener(final UpdatePostViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.item == null)
            return;
        owner.logEvent("digg");
        CommentActionParams params = new CommentActionParams(owner.item.id);
        owner.updateDiggState(owner.item, params);
    }

}
