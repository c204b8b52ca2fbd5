/*
 * Loads and keeps a feed of Post updates, with listType choosing its kind: 0 is the main feed, 1
 * is keyed by request.listId and 2 by categoryId. These overrides supply the request, parsing,
 * conversion and filtering steps for BaseUpdateListManager, and fetched data goes through the
 * shared UpdateItemManager in filterList and onItemsUpdated. As a detail listener, the list drops
 * posts from both items and topItems when onItemChanged or onItemsChanged reports a change. Only
 * type 0 gets the counter cache, top-N saving, the startup cache load and the showing-fragment
 * check on refresh.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.article.base.ItemChangeListener;
import com.ss.android.article.base.activity.UpdateListFragment;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.UrlBuilder;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class UpdateFeedList extends BaseUpdateListManager implements ItemChangeListener {
    /**
     * Shared UpdateItemManager instance; filterList and onItemsUpdated both delegate to it.
     */
    protected final UpdateItemManager itemFilter;

    public UpdateFeedList(final Context context, int listType, long listId) {
        super(context, listType, listId);
        // Registering here is what routes item-change callbacks into onItemChanged and
        // onItemsChanged below.
        appConfig.addDetailListener(this);
        itemFilter = UpdateItemManager.getInstance(context);
    }

    @Override
    protected BaseMessage parseItem(JSONObject jsonObject) {
        return parsePost(jsonObject);
    }

    protected Post parsePost(JSONObject jsonObject) {
        return Post.parse(jsonObject);
    }

    @Override
    protected UpdateCounterLoader createCache(Context context) {
        // Only the main feed (type 0) gets a counter loader; the other types return null.
        return listType == 0 ? UpdateItemManager.getCounterLoader(context, 0) : null;
    }

    @Override
    protected UpdateItemHolder toListItem(BaseMessage item) {
        return newCell((Post) item);
    }

    protected UpdateItemHolder newCell(Post item) {
        return new UpdateItemHolder(item);
    }

    @Override
    protected String buildRequestUrl(UpdateListRequest request, NetworkType config) {
        // A type 1 list without a positive listId, or a type 2 list without a positive categoryId,
        // records an error code and returns null before any request is made.
        if (request.listId <= 0 && listType == 1) {
            request.errorCode = 113;
            return null;
        } else if (categoryId <= 0 && listType == 2) {
            request.errorCode = 18;
            return null;
        }

        UrlBuilder urlBuilder = new UrlBuilder();
        urlBuilder.setBaseUrl(ApiUrls.DONGTAI_LIST);
        // Type 0 sends no user_id; types 1 and 2 send request.listId and categoryId respectively.
        if (listType == 0) {
            // don't send listId
        } else if (listType == 1) {
            urlBuilder.addParam("user_id", request.listId);
        } else if (listType == 2) {
            urlBuilder.addParam("user_id", categoryId);
        }
        // A fetch limit of zero or less falls back to 20.
        int limit = getFetchLimit(true, config);
        if (limit <= 0) {
            limit = 20;
        }
        urlBuilder.addParam("count", limit);
        // A cursor of zero or less is omitted. A refresh sends it as min_cursor and any other load
        // as max_cursor; for example, a refresh with cursor 1000 adds min_cursor=1000 and then
        // type=source.
        if (request.cursor > 0) {
            urlBuilder.addParam((request.refreshFlag ? "min_cursor" : "max_cursor"),
                    request.cursor);
        }
        if (request.refreshFlag) {
            urlBuilder.addParam("type", request.source);
        }
        
        // The GET runs here, so the method returns the response body, not the URL; an exception is
        // printed and the method returns null.
        String url = urlBuilder.toString();
        String response = null;
        try {
            response = NetworkUtils.httpGet(204800, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    @Override
    protected List filterList(List dataList, boolean fromCache) {
        return itemFilter.filterList(dataList, fromCache);
    }

    @Override
    public void tryRefresh(int source) {
        // On the main feed, one listener that is a hidden UpdateListFragment is enough to cancel
        // the whole refresh; the other list types go straight to super.
        if (listType == 0) {
            for (final UpdateListListener l : (Iterable<UpdateListListener>) listeners) {
                // skip the refresh while a list fragment is not showing
                if (l instanceof UpdateListFragment && !((UpdateListFragment) l).isShowing()) {
                    return;
                }
            }
        }
        
        super.tryRefresh(source);
    }

    @Override
    public void onItemChanged(long cellId) {
        // Removes posts whose own id equals cellId and collects nothing.
        removeItems(cellId, null, false);
    }
    
    @Override
    public void onItemsChanged(long cellId, Set relateItems) {
        // Removes posts that belong to the group with id cellId, and adds each removed post id to
        // relateItems.
        removeItems(cellId, relateItems, true);
    }
    
    @Override
    protected void onItemsUpdated(List dataList) {
        // Null or empty lists are not passed to loadBatches.
        if (dataList != null && !dataList.isEmpty()) {
            itemFilter.loadBatches(dataList);
        }
    }
    
    @Override
    public boolean isValidSource(int source) {
        // Sources 0, 1 and 2 are accepted, and any other value is rejected.
        return source == 0
                || source == 1
                || source == 2;
    }

    /**
     * Scans items (i == 0) and then topItems (i == 1) with iterators, so removing during the scan
     * is allowed. matchRelateItems chooses group-id matching over post-id matching. Each removed
     * id is also dropped from pendingIds, and is added to relateItems when that set is not null.
     */
    private void removeItems(long refId, Set relateItems, boolean matchRelateItems) {
        List<UpdateItemHolder> itemList;
        boolean notifyListener = false;
        for (int i = 0; i < 2; i++) {
            itemList = i == 0 ? items : topItems;
            Iterator<UpdateItemHolder> it = itemList.iterator();
            while (it.hasNext()) {
                final UpdateItemHolder item = it.next();
                // Null holders and holders without data are skipped rather than matched.
                if (item == null || item.data == null) {
                    continue;
                }
                Post post = (Post) item.data;
                boolean shouldRemove;
                if (matchRelateItems) {
                    shouldRemove = (post.group != null && post.group.id == refId);
                } else {
                    shouldRemove = (post.id == refId);
                }
                if (shouldRemove) {
                    it.remove();
                    if (relateItems != null) {
                        relateItems.add(post.id);
                    }
                    pendingIds.remove(post.id);
                    // only removals from the main list notify the listeners
                    if (i == 0) {
                        notifyListener = true;
                    }
                }
            }
        }
        
        // Listeners get onLoadFinish once per call, not once per removed post, and null entries
        // are skipped.
        if (notifyListener && !listeners.isEmpty()) {
            for (UpdateListListener l : (Iterable<UpdateListListener>) listeners) {
                if (l != null) {
                    l.onLoadFinish();
                }
            }
        }
    }

    @Override
    protected boolean shouldUseCache() {
        // Only type 1 lists use the cache.
        return listType == 1;
    }

    @Override
    protected boolean shouldSaveTopN() {
        return listType == 0;
    }

    @Override
    protected void initCache() {
        // For the main feed, the list is marked stopped with a refresh pending before the fetch
        // task starts; the other types do nothing here.
        if (listType == 0) {
            stopped = true;
            refreshPending = true;
            start(context, userId, 1);
        }
    }

    protected void start(final Context context, final long userId, final int listType) {
        (new FetchUpdateListTask(this, context, userId, listType)).execute();
    }

    /**
     * Hands the top-N snapshot, with its timestamp and cursor range, to a SaveUpdateListTask.
     */
    @Override
    protected void persistTopN(final Context context, final long userId, long timestamp, long minCursor,
            long maxCursor, List list) {
        (new SaveUpdateListTask(context, userId, timestamp, minCursor, maxCursor, list)).execute();
    }

    /**
     * Adds to dest the ids of posts in items whose expiredIds entry, scaled by 1000, is later than
     * both the post's createTime and its latestTime. Nothing happens if either argument is null or
     * empty, or if items is empty.
     */
    public void collectExpired(Map expiredIds, List dest) {
        if (expiredIds != null && !expiredIds.isEmpty()
                && dest != null && !items.isEmpty()) {
            for (UpdateItemHolder item : (List<UpdateItemHolder>) items) {
                long id = ((Post)item.data).id;
                Long expiredTime = (Long) expiredIds.get(id);
                if (expiredTime != null) {
                    // For example, an entry of 100 gives 100000. A post with createTime 99 (99000)
                    // and latestTime 50000 is added, while one with latestTime 100000 is kept,
                    // because the test is strict.
                    long timeInMills = expiredTime.longValue() * 1000;

                    // createTime is scaled from seconds, but latestTime is compared unscaled, since
                    // it is already in milliseconds.
                    if (((Post)item.data).createTime * 1000L < timeInMills
                            && ((Post)item.data).latestTime < timeInMills) {
                        dest.add(id);
                    }
                }
            }
        }
    }

}
