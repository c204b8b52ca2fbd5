/*
 * Click listener that asks the owner's adapter to update the digg view for the owner's comment.
 */
package com.ss.android.sdk.app;

import android.view.View;

class ActionSecondaryClickListener implements View.OnClickListener
{
    final CommentViewHolder owner;


    ActionSecondaryClickListener(CommentViewHolder holder) {
        owner = holder;
    }

    public void onClick(View view) {
        owner.adapter.updateDiggView(owner.comment, owner);

    }
}
