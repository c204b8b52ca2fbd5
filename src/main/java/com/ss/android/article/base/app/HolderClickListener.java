/*
 * Forwards a click on an ad row to the adapter's list context as an item click, using the holder's
 * position at click time.
 */
package com.ss.android.article.base.app;

import android.view.View;

class HolderClickListener implements View.OnClickListener {

    final ListAdViewHolder holder;

    HolderClickListener(ListAdViewHolder listadviewholder) {
        super();
        holder = listadviewholder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.listContext.onItemClick(holder.position, view);
    }

}
