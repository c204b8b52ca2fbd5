/*
 * Callback that receives a clicked view id, a list type and a message.
 */
package com.ss.android.article.base.app;

public interface UpdateItemListener
{

    public abstract void onItemAction(int i, int j, UpdateMessage updatemessage);
}
