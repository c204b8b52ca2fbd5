/*
 * Tapping the user name reports the bound post's user to the owner's actionListener as
 * "click_name"; nothing happens without a listener, post or user.
 */
package com.ss.android.article.base.app;

import android.view.View;

class NameClickListener implements View.OnClickListener {
    final UpdatePostViewHolder owner;

    NameClickListener(final UpdatePostViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.actionListener != null && owner.item != null && owner.item.user != null) {
            owner.actionListener.onUserAction(owner.item.user, "click_name");
        }
    }

}
