/*
 * Callback notified of a changed item id, or of an id with a set.
 */
package com.ss.android.article.base;

import java.util.Set;

public interface ItemChangeListener
{

    public abstract void onItemChanged(long id);

    public abstract void onItemsChanged(long id, Set set);
}
