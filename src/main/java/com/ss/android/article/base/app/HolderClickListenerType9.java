/*
 * Forwards a click to the list context as item action 9, reading the holder's position when
 * clicked; the holder keeps it for its second pop icon.
 */
package com.ss.android.article.base.app;

import android.view.View;

class HolderClickListenerType9 implements View.OnClickListener {

    final ListAdViewHolder holder;

    HolderClickListenerType9(ListAdViewHolder listadviewholder) {
        super();
        holder = listadviewholder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.listContext.onItemAction(holder.position, view, 9);
    }

}
