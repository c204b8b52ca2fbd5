/*
 * Base list adapter that registers itself and its rows' ImpressionItem tags with a
 * ListEventDispatcher. When the ListView moves a row to the scrap heap, the row's tag is detached
 * and reset. The dispatcher is fetched lazily through getDispatcher(), which here only returns the
 * field, so a subclass must set dispatcher or override getDispatcher. The ListView is held through
 * a WeakReference so the adapter does not keep it alive.
 */
package com.ss.android.sdk.app;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.ref.WeakReference;

public abstract class RecyclableListAdapter extends BaseAdapter
        implements AbsListView.RecyclerListener, ListHost
{
    protected boolean           enabled;
    protected ListEventDispatcher         dispatcher;
    protected WeakReference     listViewRef;
    protected boolean          unregistered;


    {
        enabled = true;
        // unregistered starts true, so unregister() does nothing until register() or attachItem()
        // has run.
        unregistered = true;
    }


    /**
     * if dispatcher is not null, do nothing. else initialize dispatcher.
     */
    private void ensureDispatcher() {
        if (dispatcher != null) {
            return;
        }
        dispatcher = getDispatcher();
    }

    public void setListView(ListView listView) {
        // Passing null clears the reference, and getListView then returns null.
        WeakReference ref = listView != null ? new WeakReference(listView) : null;
        listViewRef = ref;
    }

    /**
     * add ImpressionItem into dispatcher list {@link ListEventDispatcher#registerItem(ImpressionItem)}
     * @param item
     */
    protected void attachItem(ImpressionItem item) {
        ensureDispatcher();
        if ((dispatcher == null) || (item == null)) {
            return;
        }
        dispatcher.registerItem(item);
        // Attaching an item also clears unregistered, so a later unregister() calls unregisterList
        // even if register() never ran.
        unregistered = false;
    }


    public boolean onItemClick(int position, View view, ImpressionItem marker) {
        // Returns the enabled flag, which defaults to true.
        return enabled;
    }


    /**
     * remove ImpressionItem from dispatcher list {@link ListEventDispatcher#unregisterItem(ImpressionItem)}
     * @param item
     */
    protected void detachItem(ImpressionItem item) {
        ensureDispatcher();
        if ((dispatcher == null) || (item == null)) {
            return;
        }
        dispatcher.unregisterItem(item);
    }


    public ListEventDispatcher getDispatcher() {
        return dispatcher;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public void onMovedToScrapHeap(View view) {
        // Only views tagged with an ImpressionItem are handled; the item is then reset for its
        // next bind.
        Object tag = view != null ? view.getTag() : null;
        if (!(tag instanceof ImpressionItem)) {
            return;
        }

        ImpressionItem marker = (ImpressionItem) tag;
        detachItem(marker);
        marker.reset();
    }


    public ListView getListView() {
        // Null when no list view was set or the list view has been garbage collected.
        return listViewRef != null ? (ListView) listViewRef.get() : null;
    }


    /**
     * register this list with the dispatcher {@link ListEventDispatcher#registerList(ListHost)}
     */
    public void register() {
        ensureDispatcher();
        if (dispatcher == null) {
            return;
        }
        dispatcher.registerList(this);
        unregistered = false;
    }


    public void unregister() {
        if (unregistered) {
            return;
        }
        ensureDispatcher();
        if (dispatcher == null) {
            return;
        }
        dispatcher.unregisterList(this);
        unregistered = true;
    }
}
