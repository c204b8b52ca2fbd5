/*
 * Preloads article pages one at a time to record which ones load successfully. enqueue adds
 * eligible items to a bounded recency map. preloadNext takes the next usable item only while
 * resumed, not destroyed, idle and online, and starts the async loader. PreloadTaskCallback
 * fetches the status code in the loader's background step and then calls onPreloadDone, which
 * records success and chains the next preload. The loading and currentTask fields keep to one
 * fetch at a time.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.webkit.WebView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.common.app.LifecycleCallback;
import com.ss.android.common.loader.ArgumentCallback;
import com.ss.android.common.loader.AsyncLoader;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.data.WapContent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class WebArticlePreloadHelper implements LifecycleCallback{
	
	// 预加载超时 
	private static final int PRELOAD_WEB_TIMEOUT = 30000;
	
	Context context;
	NetworkMonitor settings;
	ArticleAppData articleHost;
	
	boolean destroyed = false;
	boolean resumed = false;
	
	/**
	 * Holds at most 10 queued items keyed by itemId, with the oldest dropped first.
	 */
	LruMap preloadCache = new LruMap(10, 16);

	boolean loading = false;
	
	private String userAgent;
	private String referer;
	
	/**
	 * The item whose fetch is in flight; enqueue will not re-queue it.
	 */
	ArticleItem currentTask = null;
	
	ArgumentCallback listener = new PreloadTaskCallback(this);
	AsyncLoader taskManager = new AsyncLoader(4*2, 1, listener);
	
	public WebArticlePreloadHelper(Context context, NetworkMonitor networkObj) {
		this.context = context.getApplicationContext(); 
		this.settings = networkObj;
		articleHost = ArticleAppData.getAppData();
		userAgent = articleHost.buildUserAgent(context, (WebView) null); // 取不用webview生成的UA
		referer = articleHost.getHttpReferer(); 
	}
	
	private void preloadNext() {
		if(destroyed || !resumed || loading) {
			return ;
		}
		
		if(preloadCache.isEmpty()) {
			return ;
		}
		
		NetworkType networkType = settings.getNetworkType();
		if (networkType == null || networkType == NetworkType.NONE) {
			return ;
		}
		
		boolean isWapTrans = articleHost.isTransformEnabled();

		long now = System.currentTimeMillis();
		
		// Every visited entry is removed before it is checked, so items skipped below leave the
		// queue and are tried again only if enqueued again.
		Iterator<Map.Entry<Long, ArticleItem>> iter = preloadCache.entrySet().iterator();
		while(iter.hasNext()) {
			Map.Entry<Long, ArticleItem> entry = iter.next();
			ArticleItem i = entry.getValue();
			iter.remove();
			if(!i.shouldPreload(networkType, isWapTrans)) {
				continue;
			}
			
			// Skips items attempted within the last 30 seconds, e.g. one with a playTime 10000 ms
			// ago.
			if(now - i.playTime < PRELOAD_WEB_TIMEOUT) {
				continue ;
			}
			
			// 预加载
			String previousUrl;
			previousUrl = i.articleUrl;
			if(!AppUtil.isHttpUrl(previousUrl)) {
				continue;
			}
			i.playTime = now;
			this.currentTask = i;
			this.loading = true;
			if(Logger.isDebug()) {
				Logger.v("WebArticlePreloadHelper", "preload web type: " + i.articleUrl);
			}
			// Starts one fetch and stops; the rest of the queue waits for onPreloadDone.
			taskManager.load(previousUrl, i, null, null);
			return ;
		}
	}
	
	/**
	 * Downloads at most 512000 bytes with gzip, referer and user agent headers. Returns the HTTP
	 * status, 18 when nothing comes back, or the code mapped from a thrown exception.
	 */
	int fetchStatusCode(String url) {
		try {
			List<Header> headers = new ArrayList<Header>();
			headers.add(new BasicHeader("Accept-Encoding", "gzip"));
			if (!StringUtils.isEmpty(referer)) {
				headers.add(new BasicHeader("Referer", referer));
			}
			if (!StringUtils.isEmpty(userAgent)) {
				headers.add(new BasicHeader("User-Agent", userAgent));
			}
			final int maxByteSize = 512000;
			WapContent content = AppUtil.downloadUrl(url, maxByteSize, headers);
			return content != null ? content.statusCode : 18;
		} catch (Exception e) {
			return NetworkUtils.getErrorCode(e, null);
		}
	}
	
	@Override
	public void onResume() {
		resumed = true;
		// The referer is read again on each resume.
		referer = ArticleAppData.getAppData().getHttpReferer();
		taskManager.resume();
		preloadNext();
	}
	
	void onPreloadDone(int err, String url) {
		ArticleItem item = this.currentTask;
		currentTask = null;
		loading = false;
		if(item != null) {
			// Drops any entry queued under the same itemId during the fetch.
			preloadCache.remove(item.itemId);
		}
		if(item != null && url != null) {
			if(Logger.isDebug()) {
				Logger.v("WebArticlePreloadHelper", "preload web done " + item.itemId + " " + err + " " + url);
			}
			long now;
			// 0 or 200 counts as success, and only success stores the load time on the item and in
			// the article cache.
			if(err == 0 || err == 200) {
				// 记录最后一次预加载时间
				item.adShowTime = now = System.currentTimeMillis();
				ArticleCache.getInstance(context).setWebLoadTime(item.itemId, now, true);
			}
		}
		// 继续预加载
		preloadNext();
	}
	
	public void enqueue(ArticleItem item) {
		boolean isWapTrans = articleHost.isTransformEnabled();
		if(item != null && item.isArticleWithUrl() && item.shouldPreload(settings.getNetworkType(), isWapTrans)) {
			// Removing first and then putting moves an existing item to the newest position; an
			// eleventh item evicts the oldest.
			if(item != currentTask) {
				preloadCache.remove(item.itemId);
				preloadCache.put(item.itemId, item);
			}
		}
		preloadNext();
	}

	@Override
	public void onPause() {
		// Blocks new preloads; unlike onStop, it leaves the loader running.
		resumed = false;
	}

	@Override
	public void onStop() {
		resumed = false;
		taskManager.stop();
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		resumed = false;
		taskManager.destroy();
	}
}
