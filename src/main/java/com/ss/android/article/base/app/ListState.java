package com.ss.android.article.base.app;

import com.ss.android.sdk.app.SpipeData;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging and position state of one article list, kept by the list fragment and saved in the app
 * data (per list type and category) so the detail pager and a later visit can pick it up.
 * Copies take a fresh items list, so a copy and its source never share one.
 */
public class ListState {

    /** The cells of the list. */
    public List items;
    /** Position of the list the user was at. */
    public int count;

    /** Behot time of the newest cell fetched from the top, and of the oldest from the bottom. */
    public long lastRefreshTime;
    public long lastLoadTime;
    /** Whether more can be loaded above (newer) and below (older) the cells held. */
    public boolean canLoadPrev;
    public boolean canLoadMore;
    public boolean hasMore;
    /** Set once the local cache has no more cells below; bottom loads then go to the server. */
    public boolean isLoading;
    /** Whether the list may still be filled from the local cache first. */
    public boolean fromCache;
    /** Login status the cells were fetched with: 0 logged in, 1 not. */
    public int refreshState;

    /** Favourites: whether the cache and the server hold more, and the paging cursor. */
    public boolean hasMoreLocal;
    public boolean hasMoreRemote;
    public long minTime;
    /** Favourite time the list was scrolled to. */
    public long lastRequestTime;
    /** Search: offset of the next page and the total the server reported. */
    public int offset;
    public int total;

    public ListState() {
        reset();
    }

    public ListState(ListState other) {
        this();
        copyFrom(other);
    }

    public void reset() {
        if (items == null) {
            items = new ArrayList();
        }
        items.clear();
        count = 0;
        lastRefreshTime = 0;
        lastLoadTime = 0;
        canLoadPrev = true;
        canLoadMore = true;
        hasMore = true;
        isLoading = false;
        fromCache = true;
        refreshState = 0;
        hasMoreLocal = true;
        hasMoreRemote = true;
        minTime = 0;
        lastRequestTime = 0;
        offset = 0;
        total = 0;
    }

    /**
     * Takes over every field of other; the items are copied into this state's own list. A null
     * source resets this state.
     */
    public void copyFrom(ListState other) {
        if (other == this) {
            return;
        }
        if (other == null) {
            reset();
            return;
        }
        if (items == null) {
            items = new ArrayList();
        }
        items.clear();
        if (other.items != null) {
            items.addAll(other.items);
        }
        count = other.count;
        lastRefreshTime = other.lastRefreshTime;
        lastLoadTime = other.lastLoadTime;
        canLoadPrev = other.canLoadPrev;
        canLoadMore = other.canLoadMore;
        hasMore = other.hasMore;
        isLoading = other.isLoading;
        fromCache = other.fromCache;
        refreshState = other.refreshState;
        hasMoreLocal = other.hasMoreLocal;
        hasMoreRemote = other.hasMoreRemote;
        minTime = other.minTime;
        lastRequestTime = other.lastRequestTime;
        offset = other.offset;
        total = other.total;
    }


    /**
     * Whether the saved items may be shown again: there are some and they were fetched with the
     * login status the account has now.
     */
    public boolean shouldLoad(List items, SpipeData account) {
        if (items == null || items.isEmpty() || account == null) {
            return false;
        }
        return refreshState == (account.isLoggedIn() ? 0 : 1);
    }

    /**
     * Records the login status of the latest fetch.
     */
    public void updateRefreshState(boolean loggedIn) {
        refreshState = loggedIn ? 0 : 1;
    }
}
