/*
 * Keeps one process-wide cache of posts keyed by id and fills it through three asynchronous
 * loaders: one for single details, one for batches of ids and one for refreshing posts already
 * held. Each loader's callback runs the blocking fetch on a worker and then calls back into this
 * class. Results are merged by filterList, so callers keep sharing the one cached Post per id.
 * Merged results are then announced to registered UpdateListener objects. Changes of the logged-in
 * user clear the cache, and persisted posts are saved under the current user id.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.loader.AsyncLoader;
import com.ss.android.common.loader.ArgumentCallback;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ObjectCache;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.sdk.app.SpipeData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateItemManager {

	/**
	 * Each static below is created by its getter on the first call, and later calls return the
	 * same object.
	 */
	private static UpdateItemManager sInstance;
	/**
	 * There is one counter loader slot for each type from 0 to 2, and getCounterLoader returns
	 * null for any other type.
	 */
	private static UpdateCounterLoader[] sCounterLoader = new UpdateCounterLoader[3];
	private static UpdateFeedList sFeedList;
	private static UpdateMessageListManager sMessageList;
	private static UpdateMessageListManager sMessageListSecondary;
	
	// constants
	private final Context context;
	private final SpipeData spipeData;

	// variable
	private long userId = 0; // User this data belongs to
	/**
	 * Listeners are notified by applyDetailUpdate, notifyDetailLoaded and onDetailsLoaded, and
	 * every loop skips null entries.
	 */
	private final WeakContainer listeners = new WeakContainer();
	private UpdateItemHolder currentHolder = null;
	/**
	 * Posts are keyed by the decimal string of their id: filterList adds them, getDetail and
	 * removeDetail read and drop them, and a change of user clears them.
	 */
	protected final ObjectCache cache = new ObjectCache();

	public static UpdateCounterLoader getCounterLoader(Context context, int type) {
		if (type < 0 || type >= sCounterLoader.length)
			return null;
		
		UpdateCounterLoader loader = sCounterLoader[type];
		if (loader == null) {
			// Only the application context is stored, so the static loader does not keep the
			// caller's context alive.
			loader = new UpdateCounterLoader(context.getApplicationContext(), type);
			sCounterLoader[type] = loader;
		}
		return loader;
	}

	/**
	 * Only the first caller's context is used, and contexts passed later are ignored.
	 */
	public static UpdateItemManager getInstance(Context context) {
		if (sInstance == null)
			sInstance = new UpdateItemManager(context);
		return sInstance;
	}
	
	public static UpdateFeedList getFeedList(Context context) {
		if (sFeedList == null)
			sFeedList = new UpdateFeedList(context.getApplicationContext(), 0, 0L);
		return sFeedList;
	}
	
	public static UpdateMessageListManager getMessageList(Context context) {
		if (sMessageList == null) {
			sMessageList = new UpdateMessageListManager(context.getApplicationContext(), 0L, 0); 
		}
		return sMessageList;
	}
	
	public static UpdateMessageListManager getMessageListSecondary(Context context) {
		if (sMessageListSecondary == null) {
			sMessageListSecondary = new UpdateMessageListManager(context.getApplicationContext(), 0L, 1); 
		}
		return sMessageListSecondary;
	}

	protected UpdateItemManager(Context context) {
		this.context = context.getApplicationContext();
		spipeData = SpipeData.getInstance();
		if (spipeData.isLoggedIn()) {
			userId = spipeData.getUserId();
		}
	}

	/**
	 * Does a blocking HTTP GET and returns null on an empty response, a non-success status or any
	 * exception. A success returns a Post even when data is empty, but latestTime is stamped only
	 * when the data object has fields, which is how callers tell a real detail apart.
	 */
	Post fetchDetail(long itemId, Post old) {
		Post ret = null;
		try {
			UrlBuilder url = new UrlBuilder(ApiUrls.DONGTAI_DETAIL);
			url.addParam("id", itemId);
			if (old != null)
				url.addParam("modify_time", old.modifyTime);
			String result = NetworkUtils.httpGet(-1, url.build());
			if (!StringUtils.isEmpty(result)) {
				JSONObject object = new JSONObject(result);
				if (JsonUtils.isSuccess(object)) {
					Post detail = new Post(itemId);
					JSONObject dataObj = object.optJSONObject("data");
					if (dataObj != null && dataObj.length() > 0) {
						detail.parseFromJson(dataObj);
						detail.latestTime = System.currentTimeMillis();
					}
					ret = detail;
				}
			}
		} catch (Exception e) {
			Logger.d("UpdateItemMgr", "refresh update detail exception: " + e);
		}
		
		return ret;
	}
	
	public UpdateItemHolder getCurrentHolder() {
		return currentHolder;
	}

	/**
	 * Does a blocking batch fetch for a comma-separated id string and returns an empty list, never
	 * null, on empty input, failure or a missing data.data array. Items that Post.parse rejects
	 * are dropped, and an exception midway keeps the posts parsed so far.
	 */
	List fetchDetails(String itemIds) {
		List ret = new ArrayList();
		
		if (!StringUtils.isEmpty(itemIds)) {
			try {
				UrlBuilder url = new UrlBuilder(ApiUrls.DONGTAI_DETAIL_LIST);
				url.addParam("ids", itemIds);
				String result = NetworkUtils.httpGet(-1, url.build());
				if (StringUtils.isEmpty(result))
					return ret;
				JSONObject object = new JSONObject(result);
				if (JsonUtils.isSuccess(object)) {
					JSONObject dataObj;
					JSONArray arrayObj = null;
					dataObj = object.optJSONObject("data");
					if (dataObj != null)
						arrayObj = dataObj.optJSONArray("data");
					if (arrayObj == null || arrayObj.length() <= 0)
						return ret;
					int length = arrayObj.length();
					for (int i = 0; i < length; i++) {
						Post item = Post.parse(arrayObj.getJSONObject(i));
						if (item != null) {
							ret.add(item);
						}
					}
				}
			} catch (Exception e) {
				Logger.d("UpdateItemMgr", "get update detail list exception: " + e);
			}
		}

		return ret;
	}
	
	/**
	 * Merge update detail with local data
	 */
	public List filterList(List list, boolean isLogin) {
		// Returns one holder per input, in order. A post not yet cached is stored and its holder
		// passed through. A cached post is updated in place and rewrapped, so callers always get
		// the single cached instance.
		cache.trim();
		
		// new/changed entity list
		List retList = new ArrayList();
		if (list == null || list.isEmpty())
			return retList;
		
		ObjectCache itemCache = cache;
		for (Object elem : list) {
			// Each element must be an UpdateItemHolder wrapping a Post, or the cast throws
			// ClassCastException.
			UpdateItemHolder update = (UpdateItemHolder) elem;
			String itemKey = ((Post) update.data).getKey();
			Post item = (Post) itemCache.get(itemKey);
			// The first time we saw this update
			if (item == null) {
				itemCache.put(itemKey, update.data);
				retList.add(update);
			} else {
				item.copyFrom((Post) update.data);
				// The new holder's constructor reads the cached post's cursorInfo, so copyFrom
				// then restores the incoming holder's cursor, createTime, flags and reason.
				UpdateItemHolder holder = new UpdateItemHolder(item);
				holder.copyFrom(update);
				retList.add(holder);
			}
		}
		return retList;
	}

	public void removeDetail(long itemId) {
		cache.remove(String.valueOf(itemId));
	}
	
	public void persistItem(Post item) {
		if (item == null) 
			return;
		// The post is saved under the current userId only while the feed list exists and still
		// reports this id as pending.
		if (sFeedList != null && sFeedList.hasPendingId(item.id) && item instanceof Post) {
			ArticleCache.getInstance(context).saveUpdateItem(userId, item);
		}
	}

	/**
	 * Based on ret to update old
	 */
	void applyDetailUpdate(Post old, Post ret) {
		if (old == null || ret == null || old.id != ret.id)
			return;
		// A deleted response only syncs follow ids and leaves old untouched.
		if (ret != null && ret.deleted) {
			// Delete
			ArticleAppData.getAppData().syncFollowIds(ret.id);
		} else {
			// The check time is stamped even when the response had no data, so refreshDetail waits
			// another 60 seconds before trying again on its own.
			old.latestTime = System.currentTimeMillis();
			// Only a response whose data object was non-empty, and which fetchDetail therefore
			// stamped, is copied, persisted and announced.
			if (ret.latestTime > 0) {
				old.copyFrom(ret);
				persistItem(old);
				for (UpdateListener l : (Iterable<UpdateListener>) listeners) {
					if (l != null) {
						l.onItemChanged(old.id);
					}
				}
			}
		}
	}

	/**
	 * Add listener for this manager
	 */
	public void addListener(UpdateListener l) {
		if (l != null)
			this.listeners.add(l);
	}

	public void setCurrentHolder(UpdateItemHolder currentHolder) {
		this.currentHolder = currentHolder;
	}

	/**
	 * Splits the ids into sublists of ten, so 23 ids queue three loads for indices 0-9, 10-19 and
	 * 20-22, each keyed by its comma-joined ids.
	 */
	public void loadBatches(List itemIds) {
		if (itemIds == null || itemIds.isEmpty() || !NetworkUtils.isNetworkAvailable(context)) {
			return;
		}
		int itemIdsSize = itemIds.size();
		// Request the ids in batches of 10
		for (int i = 0; i < itemIdsSize; i += 10) {
			List batch = itemIds.subList(i, Math.min(itemIdsSize, i + 10));
			String arg = TextUtils.join(",", batch);
			listLoader.load(arg, batch, null, null);
		}
	}

	/**
	 * Sixty seconds in milliseconds, the minimum age of latestTime before refreshDetail refetches
	 * without being forced.
	 */
	private static final int REDIRECT_THRESHOLD = 60 * 1000;

	/**
	 * The feed list decides which entries count as expired, and nothing happens while it has not
	 * been created.
	 */
	public void loadExpired(Map latestTimeMap) {
		if (latestTimeMap == null || latestTimeMap.isEmpty() || sFeedList == null || !NetworkUtils.isNetworkAvailable(context))
			return;

		List expireList = new ArrayList();

		sFeedList.collectExpired(latestTimeMap, expireList);

		if (!expireList.isEmpty()) {
			loadBatches(expireList);
		}
	}

	/**
	 * Dump data when the logged-in user changes
	 */
	public void onLoginStateChanged(boolean isLogin, int platformId) {
		// Trims first, then clears everything only when the resolved id differs, so a logout turns
		// a nonzero id into 0 and empties the cache.
		cache.trim();
		long newUserId = 0;
		if (spipeData.isLoggedIn()) {
			newUserId = spipeData.getUserId();
		}
		if (userId != newUserId) {
			userId = newUserId;
			cache.clear();
		}
	}

	/**
	 * A refresh is queued when fetch is true, or when the post is at least 60 seconds old and the
	 * network is up. For example, a post checked 30 seconds ago with fetch false returns false. A
	 * forced fetch skips the network check.
	 */
	public boolean refreshDetail(Post itemData, boolean fetch) {
		boolean refresh = false;
		if (itemData != null) {
			if (fetch || 
					(System.currentTimeMillis() - itemData.latestTime >= REDIRECT_THRESHOLD &&
					NetworkUtils.isNetworkAvailable(context))) {
				refresh = true;
				refreshLoader.load(itemData.id, itemData, null, null);
			}
		}
		return refresh;
	}

	public UpdateItemHolder getHolder(long itemId) {
		Post data = getDetail(itemId);
		UpdateItemHolder holder = null;
		if (data != null) {
			holder = new UpdateItemHolder(data);
			// createTime comes from the post itself and overrides the value the constructor took
			// from cursorInfo.
			holder.createTime = data.createTime;
		}
		return holder;
	}

	/**
	 * An itemId of 0 comes from a null argument and is ignored, while a null node still reaches
	 * listeners as a null holder, signalling a failed load.
	 */
	void notifyDetailLoaded(long itemId, Post node) {
		// Callback to listener
		if (itemId > 0) {
			if (node != null && node.deleted) {
				// Delete
				ArticleAppData.getAppData().syncFollowIds(itemId);
			} else {
				// wrapItem routes the post through filterList, so listeners get the cached
				// instance with its latestTime refreshed.
				UpdateItemHolder second = node != null ? wrapItem(node) : null;
				if (second != null) {
					((Post) second.data).latestTime = System.currentTimeMillis();
				}
				for (UpdateListener listener : (Iterable<UpdateListener>) this.listeners) {
					if (listener != null) {
						listener.onDetailLoaded(itemId, second);
					}
				}
			}
		}
	}

	private UpdateItemHolder wrapItem(Post item) {
		if (item == null)
			return null;

		List list = new ArrayList();
		UpdateItemHolder second = new UpdateItemHolder(item);
		list.add(second);
		list = filterList(list, spipeData.isLoggedIn());
		if (list != null && !list.isEmpty()) {
			second = (UpdateItemHolder) list.get(0);
		}

		return second;
	}

	/**
	 * Remove listener for this manager
	 */
	public void removeListener(UpdateListener l) {
		if (l != null)
			this.listeners.remove(l);
	}

	/**
	 * Non-deleted posts share one timestamp and are persisted before being merged into the cache.
	 * Deleted posts only sync follow ids and never reach listeners. Each listener gets one
	 * onItemChanged call per merged item.
	 */
	void onDetailsLoaded(List items) {
		if (items == null || items.isEmpty())
			return;
		List list = new ArrayList();
		long refTime = System.currentTimeMillis();
		for (Object item : items) {
			if (item != null && !((Post) item).deleted) {
				((Post) item).latestTime = refTime;
				UpdateItemHolder itemHolder = new UpdateItemHolder((Post) item);
				list.add(itemHolder);
				persistItem((Post) item);
			}
			if (item != null && ((Post) item).deleted) {
				// Delete
				ArticleAppData.getAppData().syncFollowIds(((Post) item).id);
			}
		}
		list = filterList(list, spipeData.isLoggedIn());
		for (UpdateListener listener : (Iterable<UpdateListener>) this.listeners) {
			if (listener != null) {
				for (Object item : list) {
					if (item != null && ((UpdateItemHolder) item).data != null) {
						listener.onItemChanged(((Post) ((UpdateItemHolder) item).data).id);
					}
				}
			}
		}
	}

	/**
	 * Reads the cache only, with no network access, and non-positive ids return null without a
	 * lookup.
	 */
	public Post getDetail(long id) {
		if (id <= 0) {
			return null;
		}

		String key = String.valueOf(id);
		return (Post) this.cache.get(key);
	}
	
	// /////////////////////////////////////////////////////////////////////
	// / Loader configuration

	final ArgumentCallback detailProxy = new UpdateDetailLoader(this);

	/**
	 * Results of requestDetail pass through UpdateDetailLoader to notifyDetailLoaded.
	 */
	final AsyncLoader detailLoader = new AsyncLoader(3, 1, detailProxy);

	public void requestDetail(long dongtaiId) {
		if (dongtaiId > 0) {
			detailLoader.load(dongtaiId, null, null, null);
		}
	}

	final ArgumentCallback listProxy = new UpdateListLoader(this);

	/**
	 * loadBatches uses this loader, and UpdateListLoader passes each batch result to
	 * onDetailsLoaded.
	 */
	final AsyncLoader listLoader = new AsyncLoader(3, 1, listProxy);

	final ArgumentCallback refreshProxy = new UpdateRefreshLoader(this);

	/**
	 * refreshDetail uses this loader, and UpdateRefreshLoader passes the old post and the response
	 * to applyDetailUpdate.
	 */
	final AsyncLoader refreshLoader = new AsyncLoader(5, 1, refreshProxy);
}
