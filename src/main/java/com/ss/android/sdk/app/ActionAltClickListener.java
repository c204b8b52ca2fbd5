/*
 * Click listener that calls the owner's adapter onUserClick with false for the owner row.
 */
package com.ss.android.sdk.app;

import android.view.View;

class ActionAltClickListener implements View.OnClickListener
{
    final CommentViewHolder owner;


    ActionAltClickListener(CommentViewHolder holder) {
        owner = holder;
    }
    public void onClick(View view) {
        owner.adapter.onUserClick(owner, false);
    }
}
