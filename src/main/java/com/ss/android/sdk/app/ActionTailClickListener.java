/*
 * Click listener that reports the owner's comment, popIcon view and position to the adapter
 * delegate; it does nothing while no delegate is set.
 */
package com.ss.android.sdk.app;

import android.view.View;

class ActionTailClickListener  implements View.OnClickListener
{
    final CommentViewHolder owner;


    ActionTailClickListener(CommentViewHolder holder) {
        owner = holder;
    }

    public void onClick(View view) {
        if (owner.adapter.delegate != null) {
            owner.adapter.delegate.onItemAction(owner.comment, owner.popIcon, owner.position);
        }
    }
}
