package com.ss.android.article.base.app.social;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging state of one list: loaded items, whether more exist, next offset and total count.
 */
public class SearchPageState {

    public List items;
    public boolean hasMore;
    public int offset;
    public int total;

    public SearchPageState() {
        this(null);
    }

    public SearchPageState(SearchPageState other) {
        copyFrom(other);
    }

    /**
     * Reuses the existing list so holders of the items reference see it emptied.
     */
    public void reset() {
        if (items == null) {
            items = new ArrayList();
        }
        items.clear();
        hasMore = true;
        offset = 0;
        total = 0;
    }

    /**
     * Copies contents rather than the list itself, so this state never shares its items list with
     * the source.
     */
    public void copyFrom(SearchPageState state) {
        if (state == this) {
            return;
        }
        if (items == null) {
            items = new ArrayList();
        }
        if (state != null) {
            // Same list object: clearing first would lose the data before addAll, so it is left as
            // is.
            if (state.items != items) {
                items.clear();
                if (state.items != null) {
                    items.addAll(state.items);
                }
            }
            hasMore = state.hasMore;
            offset = state.offset;
            total = state.total;
        } else {
            items.clear();
            hasMore = true;
            offset = 0;
            total = 0;
        }
    }
}
