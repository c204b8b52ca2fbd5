/*
 * Feeds pager pages built from the owner fragment's pagerBanners, reusing page views that
 * destroyItem removed. Each page shows its description until the image keyed by the MD5 of its URL
 * is available. A hit in the small memory cache is shown at once. Otherwise the page is queued on
 * the AsyncLoader, which is given this adapter as its callback: doInBackground tries the owner's
 * galleryAdapter file cache and downloads into it on a miss, and onLoaded caches the bitmap and
 * applies it to every visible page whose image tag still matches the key. Lifecycle callbacks
 * resume, stop and destroy the loader and cache.
 */
package com.ss.android.newmedia.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.common.app.LifecycleCallback;
import com.ss.android.common.loader.ArgumentCallback;
import com.ss.android.common.loader.AsyncLoader;
import com.ss.android.common.loader.MemoryCache;
import com.ss.android.common.util.DigestUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.data.Banner;

import java.util.HashSet;
import java.util.LinkedList;

class BannerPagerAdapter extends PagerAdapter implements
		LifecycleCallback, ArgumentCallback {

	final RecommendFragment owner; // RecommendFragment 对象

	boolean enabled = true;
	boolean loading = false;

	private final Context context;

	private LinkedList<View> recycledViews; // 回收的pager view

	private HashSet<View> visibleViews; // 已实例化的pager view

	MemoryCache bitmapCache; // Pager的bitmap缓存器

	AsyncLoader imageLoader;

	public BannerPagerAdapter(RecommendFragment owner, Context context) {
		this.owner = owner;
		this.context = context;
		recycledViews = new LinkedList<View>();
		visibleViews = new HashSet<View>();

		bitmapCache = new MemoryCache(3);
		// Passing this adapter as the loader's callback is what routes work to doInBackground and
		// onLoaded below.
		imageLoader = new AsyncLoader(16, 3, this);
	}

	/**
	 * Ignores url and reads the file for key from the owner's galleryAdapter, sized to the owner's
	 * page width and height; a null result makes loadBitmap fall back to a download.
	 */
	protected Bitmap loadCachedBitmap(String key, String url) {
		return owner.galleryAdapter.loadBitmap(key, owner.pageWidth,
				owner.pageHeight);
	}
	
	/**
	 * Any throwable from the cache read or the download is logged and turned into a null result,
	 * so the caller sees null rather than an exception.
	 */
	public Bitmap loadBitmap(String key, String url, Void extra) {
		Bitmap bitmap = null;
		try {
			
			bitmap = loadCachedBitmap(key, url);
			
			if (bitmap == null)
			  bitmap = downloadBitmap(key, url);
			
		} catch (Throwable e) {
			Logger.d("BaseRecommendActivity", "load banner image error: " + e);
		}
		return bitmap;
	}
	
	/**
	 * Inflates a page and its holder when no recycled view is given, otherwise reuses the holder
	 * stored as the view's tag; that tag must be a BannerViewHolder because refreshBanner,
	 * recycleView, showImage and the load callback all cast it.
	 */
	protected View getBannerView(int position, View view, ViewGroup container) {
		BannerViewHolder holder = null;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_as_banner, null);
			holder = new BannerViewHolder();
			holder.imageView = (ImageView) view.findViewById(R.id.imageview);
			holder.descText = (TextView) view.findViewById(R.id.item_desc);
			view.setTag(holder);
		} else {
			holder = (BannerViewHolder) view.getTag();
		}

		view.setOnClickListener(owner.pagerClickListener);

		Banner banner = (Banner) owner.pagerBanners.get(position);
		String url = banner.imageUrl;
		// The MD5 of the image URL is the key for the memory cache and the file cache, and it is
		// the image view tag that load callbacks match against.
		String key = DigestUtils.md5(url);

		holder.position = position;
		holder.descText.setText(banner.description);
		holder.imageView.setTag(key);

		showImage(key, url, view);

		return view;
	}

	@Override
	public void onResume() {	
		imageLoader.resume();
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onStop() {
		bitmapCache.flush();
		imageLoader.stop();
	}

	@Override
	public void onDestroy() {
		bitmapCache.clear();
		imageLoader.destroy();
	}

	/**
	 * 刷新某一项Banner，目前只刷新ImageView
	 **/
	public void refreshBanner(int position) {
		// Out-of-range positions and a null list are ignored, so callers may pass any index.
		if (owner.pagerBanners == null || position < 0
				|| position >= owner.pagerBanners.size()) {
			return;
		}
		Banner banner = (Banner) owner.pagerBanners.get(position);
		String url = banner.imageUrl;

		String key = DigestUtils.md5(url);
		if (key == null) {
			return;
		}

		// Only a page at this position whose image is still hidden is reloaded; if that page now
		// carries a different key, the method returns without checking the remaining views.
		for (View view : visibleViews) {
			BannerViewHolder holder = (BannerViewHolder) view.getTag();
			if (holder.position != position) {
				continue;
			}
			if (!key.equals(holder.imageView.getTag())) {
				return;
			}
			if (holder.imageView.getVisibility() != View.VISIBLE) {
				showImage(key, url, view);
			}
		}
	}

	/**
	 * Resets the holder so refreshBanner no longer matches it by position.
	 */
	void recycleView(View view) {
		BannerViewHolder holder = (BannerViewHolder) view.getTag();
		holder.position = -1;
		// Clearing the tag keeps later load callbacks from drawing into this page, because they
		// match on the image view's tag.
		holder.imageView.setTag(null);
		holder.imageView.setImageDrawable(null);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object != null) {
			View view = (View) object;
			container.removeView(view);

			// Added at the front, so instantiateItem reuses the most recently removed page first.
			recycledViews.addFirst(view);
			recycleView(view);
		}
	}

	@Override
	public Object doInBackground(Object key, Object url, Object extra) {
		return loadBitmap((String) key, (String) url, (Void) extra);
	}

	@Override
	public void onLoaded(Object key, Object url, Object extra, Object view, Object bitmap) {
		loadBitmapCallback((String) key, (String) url, (Void) extra, (View) view, (Bitmap) bitmap);
	}

	/**
	 * Each bind starts with the description shown and the image hidden. A memory-cache hit swaps
	 * them at once. Otherwise a load is queued when the URL is non-empty, and the swap waits for
	 * loadBitmapCallback. A null key leaves the page showing text only.
	 */
	protected void showImage(String key, String url, View view) {
		BannerViewHolder holder = (BannerViewHolder) view.getTag();
		holder.descText.setVisibility(View.VISIBLE);
		holder.imageView.setVisibility(View.GONE);
		holder.imageView.setTag(key);

		if (key != null) {
			Bitmap bm = (Bitmap) bitmapCache.get(key);

			if (bm != null) {
				holder.descText.setVisibility(View.GONE);
				holder.imageView.setVisibility(View.VISIBLE);
				holder.imageView.setImageBitmap(bm);
			} else if (url != null && url.length() > 0) {
				imageLoader.load(key, url, null, view);
			}
		}
	}
	
	public void loadBitmapCallback(String key, String url, Void extra, View v, Bitmap bitmap) {
		// Results that arrive after the fragment is detached are dropped before they reach the
		// cache.
		if (owner.isDetached())
			return;

		if (key != null) {

			// A failed load leaves the description in place and is not cached, so a later
			// refreshBanner or rebind can request it again.
			if (bitmap != null)
			  bitmapCache.put(key, bitmap);
			else
				return;

			// Every visible page with the same key is updated, so two banners sharing one URL both
			// receive the bitmap.
			for (View view : visibleViews) {
				BannerViewHolder holder = (BannerViewHolder) view.getTag();
				Object obj = holder.imageView.getTag();
				if ((obj != null) && key.equals(obj)) {
					holder.descText.setVisibility(View.GONE);
					holder.imageView.setVisibility(View.VISIBLE);
					holder.imageView.setImageBitmap(bitmap);
				}
			}
		}
	}
	
	/**
	 * Downloads into the gallery adapter's directory for key, using its temp path and file name,
	 * then re-reads through loadCachedBitmap, so a returned bitmap always comes from the file
	 * cache; a throw during download returns null.
	 */
	protected Bitmap downloadBitmap(String key, String url) {
		Bitmap bitmap = null;
		try {
			String cacheFile = owner.galleryAdapter.getDirectory(key);
			String tmpFile = owner.galleryAdapter.getTempPath(key);
			String key0 = owner.galleryAdapter.getFileName(key);
			AppUtil.downloadImage(null, 10 * 1024 * 1024, url, null,
					cacheFile, tmpFile, key0, null, owner.tracker);
		} catch (Throwable e) {
			return bitmap;
		}
		bitmap = loadCachedBitmap(key, url);
		return bitmap;
	}

	@Override
	public int getCount() {
		// Reads pagerBanners directly, so the owner's list must be non-null whenever the pager
		// asks for a count.
		return owner.pagerBanners.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;

		// Reuses the head of recycledViews when one exists; getBannerView inflates a fresh page
		// otherwise.
		if (recycledViews.size() > 0) {
			view = recycledViews.removeFirst();
		}

		view = getBannerView(position, view, container);
		container.addView(view);
		visibleViews.add(view);

		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are the View objects returned by instantiateItem, so identity is the match.
		return view == object;
	}
}
