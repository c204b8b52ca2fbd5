/*
 * Restores a cached update list from ArticleCache on a background thread and, back on the UI
 * thread, seeds the owning UpdateFeedList with it while that owner is still empty. doInBackground
 * runs fetchUpdates, which builds an UpdateListRequest only when the cache holds more than five
 * items, and onPostExecute passes the result to deliverResult. deliverResult clears the owner's
 * refreshPending flag and tries applyLoadedList. If that does not apply, it still signals that the
 * refresh is done. If a request was read but the owner is still empty, it asks the owner to
 * refresh with the request's source.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.os.AsyncTask;

import com.ss.android.article.base.cache.ArticleCache;

import java.util.List;

class FetchUpdateListTask extends AsyncTask
{
    final UpdateFeedList owner;
    private Context context;
    private final long userId;
    private final int listType;

    public FetchUpdateListTask(UpdateFeedList owner, Context context, long userId, int listType)
    {
        super();
        this.owner = owner;
        this.context = context;
        this.userId = userId;
        this.listType = listType;
    }

    /**
     * Returns true only when the cached items reached the owner's visible list. Every guard must
     * pass: no response yet, a non-empty request, an empty owner list, and a request id equal to
     * the owner's userId. While the owner is loading, topItems and pendingIds are still replaced
     * but the cursors and the visible list are left alone, and the result is false.
     */
    private boolean applyLoadedList(UpdateListRequest request)
    {
        boolean applied = false;
        if (!owner.responded && request != null && request.items != null && !request.items.isEmpty()
                && owner.items.isEmpty() && owner.userId == request.listId)
        {
            // The filter result, not the raw request list, decides what is applied; an empty
            // filter result applies nothing.
            List list = owner.itemFilter.filterList(request.items, owner.userId > 0L);
            if (list != null && !list.isEmpty())
            {
                owner.cachedTime = request.responseTime;
                owner.topItems.clear();
                owner.topItems.addAll(list);
                owner.pendingIds.clear();
                // pendingIds is rebuilt from the ids of the filtered items, so each entry's data
                // must be a Post.
                for (UpdateItemHolder holder : (List<UpdateItemHolder>) list)
                {
                    owner.pendingIds.add(((Post) holder.data).id);
                }
                if (!owner.loading)
                {
                    owner.maxCursor = request.maxCursorValue;
                    owner.minCursor = request.minCursorValue;
                    owner.hasMore = true;
                    owner.dirty = true;
                    owner.items.addAll(owner.topItems);
                    owner.onListUpdated(true, 0, -1, null);
                    owner.onRefreshDone();
                    if (owner.cache != null)
                    {
                        owner.cache.notifyUpdated();
                    }
                    applied = true;
                }
            }
        }
        return applied;
    }

    protected UpdateListRequest fetchUpdates(Void... params)
    {
        try
        {
            ArticleCache cache = ArticleCache.getInstance(context);
            // A one-element array serves as an out-parameter that getUpdateList fills with the
            // cache time.
            long[] times = new long[1];
            List list = cache.getUpdateList(userId, times);
            // the cached list is only used when it holds more than five items
            if (list != null && list.size() > 5)
            {
                UpdateListRequest request = new UpdateListRequest(0, false, 0L, userId, listType);
                request.items = list;
                request.responseTime = times[0];
                // The first item's cursor becomes the max cursor and the last item's becomes the
                // min cursor.
                request.maxCursorValue = ((UpdateItemHolder) list.get(0)).cursor;
                request.minCursorValue = ((UpdateItemHolder) list.get(list.size() - 1)).cursor;
                return request;
            }
        } catch (Exception e)
        {
        }
        // A list of five or fewer items, or any exception while reading, yields null.
        return null;
    }

    protected void deliverResult(UpdateListRequest updatelistrequest)
    {
        owner.refreshPending = false;
        if (!applyLoadedList(updatelistrequest) && owner.cache != null)
        {
            owner.onRefreshDone();
            owner.cache.notifyUpdated();
        }
        // A null result never triggers a refresh here; only a read list that was not applied does.
        if (updatelistrequest != null && owner.items.isEmpty())
        {
            owner.tryRefresh(updatelistrequest.source);
        }
    }

    @Override
    protected Object doInBackground(Object[] aobj)
    {
        return fetchUpdates();
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        deliverResult((UpdateListRequest) obj);
    }
}
