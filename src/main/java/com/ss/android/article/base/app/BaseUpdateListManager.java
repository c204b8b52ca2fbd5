/*
 * Keeps a cursor-paged list of update items for one user, loads it from the server and reports
 * changes to registered listeners. startRequest bumps requestSeq and hands an UpdateListRequest to
 * a worker, which calls processRequest; parseResponse fills the request, and the outcome is posted
 * through handler so handleResponse runs on the handler's thread. handleResponse drops any
 * response whose id is not the latest requestSeq. It then puts new items in front on a refresh or
 * appends them on a load-more, updating maxCursor, minCursor and hasMore. Subclasses supply item
 * parsing, the string read as the server's JSON, the cursor store and top-N persistence, and a
 * login change resets the list.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.os.Message;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.JsonArrayUtils;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.JsonUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.ListMerger;
import com.ss.android.newmedia.data.AdAction;
import com.ss.android.sdk.app.LoginStateListener;
import com.ss.android.sdk.app.SpipeData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseUpdateListManager
implements HandlerCallback, LoginStateListener {

    protected final Context context;

    /**
     * Passed to isValidSource in parseResponse; a value it rejects makes every request fail with
     * error 18.
     */
    protected final int listType;
    protected final long categoryId;

    /**
     * Listeners are iterated with a null check, and removeListener trims the list once the last
     * one leaves.
     */
    protected final WeakContainer listeners;

    /**
     * True while the in-flight request is a refresh; handleResponse reads it to choose between the
     * refresh and load-more merge paths.
     */
    protected boolean refreshing;
    /**
     * Set by startRequest and cleared by handleResponse or a user change; while it is true,
     * startRequest refuses new requests.
     */
    protected boolean loading;
    protected boolean hasMore;
    protected boolean dirty = false;

    protected boolean refreshPending = false;

    /**
     * Incremented for each request and when the user changes; handleResponse ignores any response
     * whose requestId no longer matches, so only the latest request can change the list.
     */
    protected int requestSeq;
    /**
     * maxCursor is sent with refreshes and minCursor with load-more requests; 0 means no position
     * is known yet.
     */
    protected long maxCursor = 0;
    protected long minCursor = 0;
    /**
     * -1 before any load and 0 after a user change; tryRefresh only refreshes automatically while
     * it is not positive.
     */
    protected long lastUpdateTime = -1;

    protected volatile boolean stopped = false;

    /**
     * Ids of the items in the last top-N snapshot, queried through hasPendingId.
     */
    protected HashSet pendingIds = new HashSet();

    protected final List topItems = new ArrayList();
    protected long cachedTime = 0;

    protected boolean responded = false;

    protected final Object lock = new Object();
    /**
     * Delivers worker results back to handleMessage on the handler's thread.
     */
    protected final SafeHandler handler = new SafeHandler(this);

    protected final SpipeData userSettings;
    /**
     * 0 when logged out; also sent as the listId of each request.
     */
    protected long userId;

    /**
     * UpdateItemHolder entries; refreshes put new items in front and load-more appends them at the
     * end.
     */
    protected final List items = new ArrayList();

    protected final UpdateCounterLoader cache;

    protected ArticleAppData appConfig;

    public int listPosition = -1;

    /**
     * Time of a load-more that added nothing while the server still reported more, otherwise 0;
     * refreshIfStale waits 3 s after it.
     */
    protected long lastLoadTime = 0;

    public int getListPosition() {
        return listPosition;
    }

    public BaseUpdateListManager(final Context context, final int type, final long categoryId)
    {
        // Only the application context is stored, not the caller's context.
        this.context = context.getApplicationContext();
        listType = type;
        this.categoryId = categoryId;
        listeners = new WeakContainer();

        appConfig = ArticleAppData.getAppData();

        userSettings = SpipeData.getInstance();
        // Registers for onStatus so a login change can reset the list.
        userSettings.addLoginListener(this);

        userId = 0;
        if (userSettings.isLoggedIn()) {
            userId = userSettings.getUserId();
        }

        // createCache and initCache run inside this constructor, before any subclass field
        // initializers, so their overrides must not rely on subclass fields.
        cache = createCache(context);

        initCache();
    }

    /**
     * Default page size of 20 whatever the direction or network type; subclasses may override.
     */
    protected int getFetchLimit(final boolean refresh, final NetworkType netType) {
        return 20;
    }

    protected abstract boolean isValidSource(int source);

    protected abstract BaseMessage parseItem(JSONObject jsonObj);

    protected abstract UpdateCounterLoader createCache(final Context context);

    protected abstract void initCache();

    protected abstract boolean shouldSaveTopN();

    protected abstract UpdateItemHolder toListItem(BaseMessage item);

    protected abstract String buildRequestUrl(final UpdateListRequest request, final NetworkType netType);

    protected boolean isExtraFieldsEnabled() {
        return false;
    }

    protected List filterList(final List list, final boolean reqMine) {
        return list;
    }

    protected void onItemsLoaded(List items) {
    }

    protected void onRefreshDone() {
        persistCursor(false);
    }

    public boolean hasMore()
    {
        return hasMore;
    }

    protected boolean shouldUseCache() {
        return true;
    }

    /**
     * refresh the list if it is empty and has never been loaded
     */
    public void tryRefresh(final int source) {
        if (loading || refreshPending) return; // already pending

        if (items.isEmpty()) { // try refresh
            boolean needRefresh = true;
            // With the cache in use, only a logged-in user gets an automatic refresh; when logged
            // out the list is left empty.
            if (shouldUseCache()) {
                if (userSettings.isLoggedIn()) {
                    needRefresh = true;
                } else {
                    needRefresh = false;
                }
            }

            // Example: logged in, lastUpdateTime still -1 and the network up, so a refresh starts
            // with the given source.
            if (needRefresh) {
                if (lastUpdateTime > 0) {
                    needRefresh = false; // has ever loaded: skip refresh
                } else {
                    needRefresh = NetworkUtils.isNetworkAvailable(context); // need net for auto refresh
                }
            }

            if (needRefresh) {
                forceRefresh(source);
            }
        }
    }

    /**
     * start a refresh if none is running and the network is available
     */
    public void tryLoadMore(final int source) {
        if (loading) return;

        boolean autoLoadMore = true;
        if (shouldUseCache()) {
            // Same login rule as tryRefresh; the request it starts is a refresh from maxCursor,
            // through forceRefresh.
            autoLoadMore = userSettings.isLoggedIn();
        }

        if (autoLoadMore && NetworkUtils.isNetworkAvailable(context)) {
            forceRefresh(source);
        }
    }

    public void refreshList() {
        // Empty list: refresh from maxCursor; otherwise a load-more from minCursor. Source 2 is
        // used in both cases.
        if (items.isEmpty()) {
            startRequest(true, 2);
        } else {
            startRequest(false, 2);
        }
    }

    public void addListener(final UpdateListListener listener) {
        listeners.add(listener);
    }

    public void removeListener(final UpdateListListener listener) {
        listeners.remove(listener);
        // Once nobody listens and no request runs, a list over 50 keeps only its first 50 entries,
        // and minCursor moves to the 50th entry's cursor so the next load-more resumes after it.
        // Example: 80 items become 50.
        if (listeners.isEmpty() && !loading && items.size() > 50) { // trim list
            final List cacheList = new ArrayList();
            cacheList.addAll(items.subList(0, 50));
            items.clear();
            items.addAll(cacheList);
            minCursor = ((UpdateItemHolder) items.get(49)).cursor;
        }
    }

    protected abstract void onItemsUpdated(List changeIds);

    protected void onListUpdated(final boolean succ, final int error, final int addNum, final AdAction tips)
    {
        if (listeners.isEmpty()) {
            return;
        }

        for (UpdateListListener listener : (Iterable<UpdateListListener>) listeners) {
            if (listener != null) {
                listener.onListUpdated(succ, error, addNum, tips);
            }
        }
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    protected void setLastRefreshTime(boolean isLoadMore) {
        // 0 lets refreshIfStale pass at once, since the current time minus 0 is far above 3000 ms.
        lastLoadTime = isLoadMore ? System.currentTimeMillis() : 0;
    }

    protected void trySaveTopN(final long cursor) {
        if (shouldSaveTopN()) {
            // At most 30 items are saved; the passed time is stored as cachedTime.
            final int count = items.size() > 30 ? 30 : items.size();
            final List subList = items.subList(0, count);
            cachedTime = cursor;
            topItems.clear();
            topItems.addAll(subList);

            // The snapshot, cachedTime and pendingIds are replaced before persisting, so they
            // change even when serializing or persistTopN throws; such exceptions are only logged.
            pendingIds.clear();
            final List cells = new ArrayList();
            try {
                final boolean extraFields = isExtraFieldsEnabled();
                for (UpdateItemHolder item : (List<UpdateItemHolder>) subList) {
                    pendingIds.add(item.data.id);
                    final UpdateRecord cell = new UpdateRecord(item.data.id);
                    cell.cursor = item.cursor;
                    cell.createTime = item.createTime;
                    cell.flags = item.flags;
                    cell.reason = item.reason;
                    cell.refreshTime = item.data.latestTime;

                    // Each item's JSON, with cursor, create_time and flags added when extra fields
                    // are enabled, becomes the record's itemJson.
                    final JSONObject obj = item.data.toJson();
                    if (extraFields) {
                        obj.put("cursor", item.cursor);
                        obj.put("create_time", item.createTime);
                        obj.put("flags", item.flags);
                    }
                    cell.itemJson = obj.toString();

                    cells.add(cell);
                }

                persistTopN(context, userId, maxCursor, minCursor, lastUpdateTime, cells);
            } catch (final Exception e) {
                Logger.warn("BaseUpdateListManager", "trySaveTopN exception: " + e);
            }
        }
    }

    protected abstract void persistTopN(Context context, long userId, long maxCursor, long minCursor,
            long lastUpdateTime, List cells);

    protected void persistCursor(final boolean force) {
        // Writes maxCursor when forced or when it differs from the stored cursor; does nothing
        // without a cache.
        if (cache != null && (force || maxCursor != cache.getCursor())) {
            cache.saveCursor(maxCursor);
        }
    }

    /**
     * start a refresh request
     */
    public void forceRefresh(final int source) {
        startRequest(true, source);
    }

    public boolean refreshIfStale() {
        // Returns false without requesting within 3 s of lastLoadTime; otherwise runs refreshList
        // and returns true.
        if (System.currentTimeMillis() - lastLoadTime < 3000L) {
            return false;
        }
        refreshList();
        return true;
    }

    public List getItems() {
        // Returns a new list, so callers cannot change the manager's own list through it.
        return new ArrayList(items);
    }

    @Override
    public void onStatus(final boolean loggedIn, final int source) {
        // userId is recomputed from the current login state; a change wipes the list, the cursors
        // and the cache.
        final long oldUserId = userId;
        userId = 0;
        if (userSettings.isLoggedIn()) {
            userId = userSettings.getUserId();
        }
        if (oldUserId != userId) {
            // Bumping requestSeq makes handleResponse drop the in-flight result, which was fetched
            // for the previous user.
            if (loading) {
                loading = false;
                ++requestSeq;
            }
            items.clear();
            lastUpdateTime = 0;
            maxCursor = 0;
            minCursor = 0;
            hasMore = true;
            // addNum -1 tells listeners the list was reset; onRefreshDone persists the zeroed
            // cursor before the cache is cleared.
            onListUpdated(true, 0, -1, null);
            onRefreshDone();
            if (cache != null) {
                cache.clear();
            }
        }

        // Listeners get onAccountChanged on every status callback, even when the user is
        // unchanged.
        for (UpdateListListener listener : (Iterable<UpdateListListener>) listeners) {
            if (listener != null) {
                listener.onAccountChanged();
            }
        }
    }

    protected void startRequest(final boolean refresh, final int source) {
        // Only one request at a time; a call made while loading is ignored.
        if (loading) return;

        refreshing = refresh;
        loading = true;
        requestSeq++;

        // Example: with maxCursor 500 and minCursor 100, a refresh sends 500 and a load-more sends
        // 100.
        final long cursor = refreshing ? maxCursor : minCursor;
        final UpdateListRequest request =
                new UpdateListRequest(requestSeq, refreshing, cursor, userId, source);
        // The worker calls processRequest; listeners hear onRequestStart only after it is
        // launched.
        new UpdateListThread(this, request).execute();

        for (UpdateListListener listener : (Iterable<UpdateListListener>) listeners) {
            if (listener != null) {
                listener.onRequestStart();
            }
        }
    }

    /**
     * process request
     */
    void processRequest(UpdateListRequest request) {
        boolean succ = false;
        try {
            // Any throwable from parsing becomes the request's errorCode; a false return without a
            // throw keeps the code parseResponse set, or the default 18.
            succ = parseResponse(request);
        } catch (final Throwable t) {
            request.errorCode = AppUtil.toErrorCode(context, t);
        }

        // 10 marks success and 11 failure; the request travels in msg.obj to handleMessage.
        final int msgId = succ ? 10 : 11;
        final Message msg = handler.obtainMessage(msgId);
        msg.obj = request;
        handler.sendMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        boolean succ = false;
        switch (msg.what) {
        // No break: success sets succ and falls into the shared path that calls handleResponse.
        case 10:
            succ = true;
        case 11:
            if (msg.obj instanceof UpdateListRequest) {
                handleResponse(succ, (UpdateListRequest) msg.obj);
            }
            break;
        default:
            break;
        }
    }

    protected void handleResponse(final boolean succ, UpdateListRequest request) {
        // Responses from superseded requests, including ones cut off by a user change, are
        // ignored.
        if (request == null || request.requestId != requestSeq) {
            return;
        }

        // -1 means the server sent no login_status, so the local login state fills it in.
        if (request.loginStatus < 0) {
            request.loginStatus = userSettings.isLoggedIn() ? 1 : 0;
        }

        loading = false;
        if (!succ) {
            // A failure without a positive code is reported as 18.
            final int error = request.errorCode > 0 ? request.errorCode : 18;
            onListUpdated(false, error, -1, null);
            return;
        }

        responded = true;
        dirty = false;

        final long listId = request.listId;
        // The response was fetched for a different user id than the current one: list and cursors
        // are discarded and, if anyone listens, a new refresh starts, or error 12 is reported when
        // offline.
        if (!items.isEmpty() && userId != listId) {
            items.clear();
            maxCursor = 0;
            minCursor = 0;
            persistCursor(true);

            if (!listeners.isEmpty()) { // check net before fetch if there is some listeners
                if (NetworkUtils.isNetworkAvailable(context)) {
                    startRequest(true, request.source);
                } else {
                    onListUpdated(true, 12, -1, null);
                }
            }
            return;
        }

        // reqMine is true only for a logged-in user.
        final List itemList = filterList(request.items, userId > 0);

        final List firstList = itemList;
        if (firstList != null && firstList.size() > 0 && !request.skipAppend) {
            onItemsLoaded(firstList);
        }

        int addCount = -1;
        boolean success = false;
        if (refreshing) {
            // A refresh sent with cursor 0 or less replaces the whole list and counts as success
            // even when nothing new arrives.
            if (request.cursor <= 0) {
                items.clear();
                success = true;
            }

            final List cache = ListMerger.mergeUnique(items, itemList);
            final boolean noCache = cache == null || cache.isEmpty();
            // Nothing new: maxCursor may still advance, and an empty list means there is nothing
            // more to load.
            if (noCache) {
                if (maxCursor < request.maxCursorValue) {
                    maxCursor = request.maxCursorValue;
                }
                if (items.isEmpty()) {
                    hasMore = false;
                }
                addCount = 0;
            } else {
                addCount = cache.size();
                if (maxCursor < request.maxCursorValue) {
                    maxCursor = request.maxCursorValue;
                }

                // With more pending on the server, only the merged page is kept and old entries
                // are dropped; otherwise old entries follow the new ones. Example: old cursors 300
                // down to 100, the merge yields 350 and 320, no more: the list becomes 350, 320,
                // 300 … 100, addCount 2, maxCursor 350.
                if (request.hasMoreFlag) {
                    hasMore = true;
                } else {
                    cache.addAll(items);
                }
                // items still holds the old list here, so minCursor comes from the response only
                // when the server has more or the old list was empty.
                if (request.hasMoreFlag || items.isEmpty()) {
                    minCursor = request.minCursorValue;
                }

                items.clear();
                items.addAll(cache);
                success = true;

                // The top-N snapshot is taken after the list is replaced and is stamped with the
                // response time.
                trySaveTopN(request.responseTime);
            }

            persistCursor(true);
            lastUpdateTime = request.responseTime;
            onListUpdated(success, 0, addCount, request.tips);
            setLastRefreshTime(false);
        } else {
            // Load-more only lowers minCursor, and only to a positive value. Example: minCursor
            // 100 with a response minimum of 60 becomes 60; a response minimum of 0 leaves 100.
            if (request.minCursorValue > 0 &&
                    (minCursor <= 0 || minCursor > request.minCursorValue)) {
                minCursor = request.minCursorValue;
            }

            hasMore = request.hasMoreFlag;

            final List cache = ListMerger.mergeUnique(items, itemList);
            if (cache != null && !cache.isEmpty()) {
                items.addAll(cache);
                success = true;
            }

            // Records the time only when the server reports more but this page added nothing,
            // which holds off refreshIfStale for 3 s.
            setLastRefreshTime(hasMore && !success);
            onListUpdated(success, 0, -1, request.tips);
        }

        // Runs after both paths; changeIds is null when the response had no positive change ids.
        onItemsUpdated(request.changeIds);
    }

    /**
     * Runs on the worker and fills request in place; the string from buildRequestUrl is parsed as
     * JSON, so it must hold the server's response.
     */
    protected boolean parseResponse(UpdateListRequest request) throws JSONException {
        final NetworkType netType = NetworkUtils.getNetworkType2(context);
        // Error 12 when there is no network; an invalid listType gives 18.
        if (netType == NetworkType.NONE) {
            request.errorCode = 12;
            return false;
        }

        final int listType = this.listType;
        if (!isValidSource(listType)) {
            request.errorCode = 18;
            return false;
        }

        final String requestUrl = buildRequestUrl(request, netType);
        // An empty string returns false with errorCode still at its default of 18.
        if (StringUtils.isEmpty(requestUrl)) {
            return false;
        }

        final JSONObject obj = new JSONObject(requestUrl);
        final String msg = obj.getString("message");
        if ("success".equals(msg)) {
            final List values = new ArrayList();
            JSONObject dataObj = obj.getJSONObject("data");
            final JSONArray jsonArray = dataObj != null ? dataObj.optJSONArray("data") : null;
            long maxValue = 0;
            long minValue = 0;
            if (jsonArray != null && jsonArray.length() > 0) {
                int N = jsonArray.length();
                // Items that parse to null are skipped, and each kept item is stamped with the
                // current time. maxValue tracks the largest cursor and minValue the smallest
                // positive one. Example: cursors 0, 40 and 25 give max 40 and min 25.
                for (int i = 0; i < N; i++) {
                    final JSONObject info = jsonArray.getJSONObject(i);
                    final BaseMessage item = parseItem(info);
                    if (item == null) {
                        continue;
                    }
                    item.latestTime = System.currentTimeMillis();
                    final UpdateItemHolder holder = toListItem(item);
                    values.add(holder);
                    if (holder.cursor > maxValue) {
                        maxValue = holder.cursor;
                    }
                    if (holder.cursor > 0 && (minValue <= 0 || holder.cursor < minValue)) {
                        minValue = holder.cursor;
                    }
                }
            }

            request.items = values;
            request.hasMoreFlag = JsonUtils.parseHasMore(dataObj, true);
            request.loginStatus = dataObj.optInt("login_status", -1);
            request.maxCursorValue = maxValue;
            request.minCursorValue = minValue;

            // optLong gives 0 for a missing key, so an absent min_cursor never raises
            // maxCursorValue and an absent max_cursor skips the second clamp.
            final long minCursor = dataObj.optLong("min_cursor");
            final long maxCursor = dataObj.optLong("max_cursor");

            // The computed bounds widen to the server's: maxCursorValue is raised to at least
            // min_cursor, and minCursorValue is lowered to at most a positive max_cursor.
            if (request.maxCursorValue < minCursor) {
                request.maxCursorValue = minCursor;
            }
            if (request.minCursorValue > maxCursor && maxCursor > 0) {
                request.minCursorValue = maxCursor;
            }

            final JSONArray changeList = dataObj != null ? dataObj.optJSONArray("change_list") : null;
            final long[] changeIds = JsonArrayUtils.toLongArray(changeList);
            if (changeIds != null && changeIds.length > 0) {
                request.changeIds = new ArrayList();
                for (long id : changeIds) {
                    // Only positive ids are kept; a missing change_list or one without positive
                    // ids leaves changeIds null.
                    if (id > 0) {
                        request.changeIds.add(id);
                    }
                }
            }

            request.responseTime = System.currentTimeMillis();

            // Tips are read only for refreshes, and a failure parsing them is ignored so it never
            // fails the response.
            if (request.refreshFlag) {
                try {
                    JSONObject tipsObj = dataObj.optJSONObject("tips");
                    if(tipsObj != null){
                        request.tips = AdAction.parseAction(tipsObj);
                    }
                } catch (Exception e) {
                }
            }

            return true;
        } else if ("error".equals(msg)) {
            JSONObject errObj = obj.getJSONObject("data");
            final String errName = errObj.optString("name");

            // An expired session becomes error 105; any other error or message is logged and
            // returns false with the default code.
            if ("session_expired".equals(errName)) {
                request.errorCode = 105;
                return false;
            }
        }

        Logger.warn("UserListManager", "get update list failed: " + requestUrl);
        return false;
    }

    /**
     * True if the id was in the most recent top-N snapshot.
     */
    boolean hasPendingId(long id) {
        return pendingIds.contains(id);
    }

}
