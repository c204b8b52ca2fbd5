/*
 * Click listener that calls the owner's adapter onUserClick with true for the owner row.
 */
package com.ss.android.sdk.app;

import android.view.View;

class ActionClickListener implements View.OnClickListener
{
    final CommentViewHolder owner;


    ActionClickListener(CommentViewHolder holder) {
        owner = holder;
    }

    public void onClick(View view) {
        owner.adapter.onUserClick(owner, true);

    }
}
