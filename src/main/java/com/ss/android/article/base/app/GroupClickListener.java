/*
 * Tapping the linked group area passes the bound post's group to the owner's actionListener; it is
 * skipped when the listener, post or group is missing.
 */
package com.ss.android.article.base.app;

import android.view.View;

class GroupClickListener implements View.OnClickListener {
    final UpdatePostViewHolder owner;

    GroupClickListener(final UpdatePostViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.actionListener != null && owner.item != null && owner.item.group != null) {
            owner.actionListener.onGroupAction(owner.item.group);
        }
    }

}
