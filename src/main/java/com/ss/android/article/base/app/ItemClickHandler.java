/*
 * Forwards a click on a row to the holder's listener with the clicked view's id, the holder's list
 * type and its current message, doing nothing while either is null.
 */
package com.ss.android.article.base.app;

import android.view.View;

class ItemClickHandler
    implements android.view.View.OnClickListener
{

    final UpdateViewHolder holder;

    ItemClickHandler(UpdateViewHolder updateviewholder)
    {
        holder = updateviewholder;
    }

    @Override
    public void onClick(View view)
    {
        if (holder.listener != null && holder.item != null)
        {
            holder.listener.onItemAction(view.getId(), holder.listType, holder.item);
        }
    }
}
