/*
 * Forwards a click to the holder's adapter as a footer click, with the holder's root view and
 * current position.
 */
package com.ss.android.sdk.app;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final ItemViewHolder holder;

    ItemClickListener(ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.owner.onFooterClick(holder.root, holder.position);
    }
}
