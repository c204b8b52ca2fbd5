package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;

/**
 * Paged list loader; pages are fetched on a worker thread and applied on the handler thread.
 */
public abstract  class DataLoader implements HandlerCallback {

    /**
     * Time of last refresh, using as a flag the data loaded
     */
    protected long lastRefreshMillis = 0;

    /**
     * Results come back through this handler, so the list and flags change only on its thread.
     */
    protected SafeHandler handler = new SafeHandler(this);

    protected final List items = new ArrayList();
    protected long lastTime;
    protected WeakContainer listeners;
    protected boolean loading;
    protected int total;
    /**
     * Each new load increments this, so replies from older requests are ignored.
     */
    protected int requestSeq;
    protected boolean refreshing;
    protected boolean hasMore;
    protected String cursor;

    protected final Context context;

    protected DataLoader(Context context) {
        this.context = context.getApplicationContext();
        listeners = new WeakContainer();
    }

    /**
     * Always 20; neither argument affects the result.
     */
    protected int getPageSize(boolean up, NetworkType pageSize) {
        return 20;
    }

    /**
     * Sub class can override this to do something on the result data.
     */
    protected List preprocess(List list) {
        return list;
    }

    /**
     * Merge new list to old list, used in loadmore operation
     */
    protected abstract List mergeData(List oldList, List newList);

    protected void onLoadResult(int requestId, boolean isLoadMore, ListResult result) {
        // A stale reply leaves the loading flag set by the newer request untouched.
        if (requestId == requestSeq) {
            boolean success = false;
            loading = false;
            // Here isLoadMore is true for a successful fetch (message 10), not for a load-more
            // request.
            if (isLoadMore) {
                //Do something on result list
                List newList = preprocess(result.items);

                // On refresh, an empty result clears the list unless the cursor is unchanged;
                // a non-empty result replaces the old list.
                if (refreshing) {
                    if (newList == null || newList.isEmpty()) {
                        //Check if the new result is the same as last one
                        if (StringUtils.isEmpty(cursor) || !cursor.equals(result.cursor)) {
                            hasMore = false;

                            success = true;
                            items.clear();
                            total = 0;
                        }


                    } else {
                        //When replacing old list, the refreshing value is true.
                        items.clear();
                        items.addAll(newList);
                        hasMore = result.hasMore;
                        cursor = result.cursor;
                        total = result.total;
                        // total never drops below the number of items held.
                        if (total < items.size()) {
                            total = items.size();
                        }
                        success = true;
                    }

                    lastRefreshMillis = System.currentTimeMillis();

                } else if (result.items == null || result.items.isEmpty()) {
                    // if current fetched data from network end is empty or null,and isLoadMore==true
                    //  then this list has no more data
                    // 如果加载更多时网络端返回的数据为空也说明本次列表没有需要更多的数据了。
                    hasMore = false;
                    // Caps total at the held count, since no more items will arrive.
                    if (total > items.size()) {
                        total = items.size();
                    }
                } else {
                    // Only the items returned by mergeData are appended, so it can drop duplicates
                    // of items already held.
                    List mergeItems = mergeData(items, newList);
                    items.addAll(mergeItems);
                    hasMore = result.hasMore;
                    // A total of zero or less from the server keeps the current total.
                    if (result.total > 0 && result.total != total) {
                        total = result.total;
                    }
                    if (total < items.size()) {
                        //Total is too small? update the total.
                        total = items.size();
                    }
                    success = true;

                }

                lastTime = result.lastTime;
                notifyListeners(success, 0);

            } else {
                //Load failed
                int err = result.errorCode;
                // A non-positive error code falls back to 18.
                notifyListeners(false, err > 0 ? err : 18);
            }
        }
    }

    /**
     * Runs on the worker thread; any throwable becomes a failure message with a converted error
     * code.
     */
    void doLoad(int requestId, boolean load, String refresh, int offset) {
        ListResult result = new ListResult(requestId);
        boolean success = true;
        try {
            success = fetchPage(load, refresh, offset, result);
        } catch (Throwable t) {
            success = false;
            result.errorCode = AppUtil.toErrorCode(this.context, t);
        }

        // arg1 carries the request id, so onLoadResult can check it against requestSeq.
        Message msg = this.handler.obtainMessage(success ? 10 : 11, requestId, 0);
        msg.obj = result;
        this.handler.sendMessage(msg);
    }

    @Override
    public void handleMessage(Message message) {
        boolean isLoad = false;
        switch (message.what) {

            case 10:
                isLoad = true;
                break;
            case 11:
                break;
            default:
                return;
        }

        // Messages whose obj is not a ListResult are dropped.
        if (message.obj instanceof ListResult)
            onLoadResult(message.arg1, isLoad, (ListResult) message.obj);
    }

    public void addListener(AccountListener accountListener) {
        this.listeners.add(accountListener);
    }

    protected abstract boolean fetchPage(boolean refresh, String cursor, int offset, ListResult result) throws Exception;

    public void loadInitialIfEmpty() {
        // Loads only if nothing is held and no refresh has ever completed.
        if (items.isEmpty() && lastRefreshMillis <= 0) {
            if (NetworkUtils.isNetworkAvailable(context))
                refresh();
        }
    }

    public void removeListener(AccountListener accountListener) {
        this.listeners.remove(accountListener);
    }


    /**
     * Start to load data. Refresh parameter will determine load top or load more.
     * It loads new data from top if the refresh is true, otherwise the data will
     * be loaded behind of the old one.
     *
     * @param refresh True load from top of list, otherwise load from the list last item.
     */
    protected void startLoad(boolean refresh) {
        // A call made while a load is running is ignored, not queued.
        if (!loading) {
            refreshing = refresh;
            loading = true;
            requestSeq = (requestSeq + 1);
            String startCursor = null;
            int startOffset = 0;
            // Load more starts at the held count with no cursor; refresh starts at offset 0 from
            // the stored cursor.
            if (!refreshing) {
                startCursor = null;
                startOffset = items.size();
            } else {
                startCursor = cursor;
                startOffset = 0;
            }
            int requestId = requestSeq;

            new ListLoadThread(this, "ListManager-Thread", requestId, refresh, startCursor, startOffset).start();
            return;
        }

    }

    protected void notifyListeners(boolean success, int err) {
        if (!listeners.isEmpty()) {
            for (Object listener : listeners) {
                if (listener == null)
                    continue;
                ((AccountListener) listener).onListChanged(loading, success, err);
            }
        }
    }

    public void refresh() {
        startLoad(true);
    }

    public void loadMore() {
        // Loading more on an empty list turns into a refresh.
        if (items.isEmpty()) {
            refresh();
        } else {
            startLoad(false);
        }
    }

    /**
     * return a copy of the item list
     */
    public List getItems() {
        // Callers get a copy, so changing it does not affect the loader.
        return new ArrayList(items);
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public int getTotal() {
        return total;
    }

    public boolean isLoading() {
        return loading;
    }

    public long getLastTime() {
        return lastTime;
    }

    /**
     * Reset all variables to initial state
     */
    protected void reset() {
        // hasMore and loading are left as they are.
        items.clear();
        total = 0;
        lastRefreshMillis = 0;
        cursor = null;
    }
}
