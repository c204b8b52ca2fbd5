/*
 * Binds ImageViews to image keys, serving hits from a memory cache and an optional disk cache, and
 * otherwise queuing a fetch on an AsyncLoader whose callback is BitmapLoaderBridge. The fetch
 * step, loadImage, reuses a previously downloaded file or downloads one when the network and load
 * policy allow. It then decodes, crops and re-encodes the image to fit the width or height bound.
 * Results return through deliverBitmap, which updates only views whose tag still equals the key.
 * ProgressNotifier posts download progress to the main-thread handler, which adjusts placeholder
 * levels. The active flag, cleared by destroy and set by resume, gates display, delivery and
 * progress handling.
 */
package com.ss.android.newmedia.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.BitmapUtils;
import com.ss.android.common.util.DigestUtils;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ProgressListener;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.PathResolver;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Loads images into ImageViews through a memory cache and a background fetcher,
 * showing a progress placeholder while an image is being downloaded.
 */
public class GroupImageLoader implements HandlerCallback {
	static final Bitmap EMPTY_BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
	final Context appContext;
	final AvatarCache completionCallback;
	final PathResolver pathResolver;
	protected final int maxWidth;
	final int maxHeight;
	final ProgressListener progressListener;
	final Object lock = new Object();
	/**
	 * Pool of placeholder drawables reclaimed by releaseView and reused last-in-first-out by
	 * displayImage, so each cache miss need not build a new one.
	 */
	final LinkedList<com.ss.android.newmedia.app.CenteredDrawable> spareDrawables = new LinkedList();
	final int placeholderResId;
	final boolean fitWidth;
	/**
	 * Views waiting for a fetch, each mapped to the lock object as a dummy value; weak keys let
	 * discarded views drop out, and progress messages walk this key set.
	 */
	final WeakHashMap viewTargets = new WeakHashMap<ImageView, Object>();

	final Resources resources;
	com.ss.android.common.loader.MemoryCache memoryCache;
	com.ss.android.common.cache.DiskCache diskCache = null;
	com.ss.android.common.loader.AsyncLoader fetcher;
	com.ss.android.common.loader.LoaderCallback bitmapProvider;
	final SafeHandler mainHandler = new SafeHandler(Looper.getMainLooper(), this);

	/**
	 * Decides when loadImage may download: ALWAYS allows any connected network, otherwise only
	 * Wi-Fi unless the request asked for useZip.
	 */
	NetworkMode loadPolicy;
	/**
	 * Cleared only by destroy; while false, displayImage, deliverBitmap and handleMessage do
	 * nothing.
	 */
	boolean active;
	boolean visible;

	public GroupImageLoader(Context context, AvatarCache completionCallback, int cacheCapaticy, int nFetchers, int queueCapacity,
			PathResolver pathResolver, int maxWidth, int maxHeight) {
		this(context, completionCallback, cacheCapaticy/*count*/, nFetchers, queueCapacity, pathResolver, maxWidth, maxHeight, 0/*placeholderResId*/, true/*fitWidth*/);
	}

	public GroupImageLoader(Context context, AvatarCache completionCallback, int cacheCapaticy, int nFetchers, int queueCapacity,
			PathResolver pathResolver, int maxWidth, int maxHeight, int placeholderResId) {
		this(context, completionCallback, cacheCapaticy/*count*/, nFetchers, queueCapacity, pathResolver, maxWidth, maxHeight, placeholderResId, true/*fitWidth*/);
	}

	/**
	 * maxWidth, maxHeight 不一定是某个组件的mWidth，mHeight。是解码时的约束值。
	 * fitWidth 的话，按照指定的 width进行压缩；!fitWidth的话，按照指定的height进行压缩，并且竖条（或者横图）按照width进行裁剪。
	 * 
	 * @param context
	 * @param cacheCapaticy
	 * @param nFetchers
	 * @param queueCapacity
	 */
	public GroupImageLoader(Context context, AvatarCache completionCallback, int cacheCapaticy, int nFetchers, int queueCapacity,
			PathResolver pathResolver, int maxWidth, int maxHeight, int placeholderResId, boolean fitWidth) {
		this.appContext = context.getApplicationContext();
		this.resources = appContext.getResources();
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.completionCallback = completionCallback;
		this.pathResolver = pathResolver;
		this.loadPolicy = NetworkMode.ALWAYS;
		this.placeholderResId = placeholderResId;
		this.fitWidth = fitWidth;
		// The side that drives scaling must have a positive bound: maxWidth when fitting width,
		// maxHeight otherwise.
		if (fitWidth && maxWidth <= 0)
			throw new IllegalArgumentException("fitWidth but maxWidth is not positive");
		else if (!fitWidth && maxHeight <= 0)
			throw new IllegalArgumentException("fitHeight but maxHeight is not positive");
		progressListener = new ProgressNotifier(this);
		memoryCache = new com.ss.android.common.loader.MemoryCache(cacheCapaticy);
		// The bridge must exist before the fetcher, which takes it as its load callback.
		bitmapProvider = new BitmapLoaderBridge(this);
		fetcher = new com.ss.android.common.loader.AsyncLoader(nFetchers, queueCapacity, bitmapProvider);
		this.active = true;
		this.visible = true;// 假定 launch 之时就是可见的
	}
	
	/**
	 * Looks up the MD5 of the URL in memory, then in the disk cache if one is set; returns null
	 * when neither has it or the digest is null.
	 */
	public android.graphics.Bitmap getCachedBitmap(String url) {
		android.graphics.Bitmap bitmap = null;
		String md5Key = DigestUtils.md5(url);
		if(null != md5Key) {
			bitmap = (android.graphics.Bitmap) memoryCache.get(md5Key);
			if(null == bitmap) {
				if(null != diskCache) {
					bitmap = diskCache.get(md5Key);
				}
			}
		}
		return bitmap;
	}

	/**
	 * Runs for each fetch through BitmapLoaderBridge.load; returns null on any failure, including
	 * any Throwable such as running out of memory, which the catch logs.
	 */
	ImageResult loadImage(String url, com.ss.android.newmedia.data.AdImage adImage, boolean useZip) {
		ImageResult result = null;
		try {
		String path = pathResolver.getCachedFilePath(url);
		String stdPath = pathResolver.getInternalCachedFilePath(url);
		File image = new File(path);
		File image2 = new File(stdPath);
		// A copy at either the external or the internal cached path counts as already downloaded.
		boolean downloaded = image.isFile() || image2.isFile();
		boolean ok = downloaded;
		NetworkType networkType = NetworkUtils.getNetworkType2(appContext);
		// 只要是没网络就不去试图下了。
		boolean shouldDownload = !downloaded
				&& (useZip || networkType == NetworkType.WIFI || this.loadPolicy == NetworkMode.ALWAYS)
				&& networkType != NetworkType.NONE;
		// Downloads into the hashed temp dir with the internal hashed dir as final place; progress
		// is reported only when a placeholder exists to show it.
		if (!ok && shouldDownload) {
            String tmp = pathResolver.getHashedDirPath(url);
            String dir = pathResolver.getInternalHashedPath(url);// 最终位置
            String name = pathResolver.appendDatSuffix(url);
            ProgressListener callback = placeholderResId > 0 ? progressListener : null;// null means no progress notification
            ok = AppUtil.downloadImage(appContext, -1,
            		adImage.uri, adImage.urlList, tmp, dir, name, callback, url, completionCallback);
        }
		if (!ok) {
		} else {
			// Re-checks after a download, preferring the external path and falling back to the
			// internal one.
			image = new File(path);
			if (!image.isFile()) {
				path = stdPath;
				image = new File(path);
			}
			if (!image.isFile()) {
			} else if (isInPlaceDecodeEnabled() && adImage.isGif) {
				result = new ImageResult(path);
			} else {
				int quality = 80;
				android.graphics.Bitmap bitmap = null;
				if (fitWidth) {
					if (maxHeight <= 0) {
						// With no height bound the scaled bitmap is returned as is, skipping the
						// crop and re-encode below.
						return new ImageResult(BitmapUtils.scaleToWidth(maxWidth, path));
					} else {// 1. 缩小/放大 到指定宽度；2. 如果高度超出，截取顶部部分。
						bitmap = BitmapUtils.decodeWithWidth(path, maxWidth);
						if (bitmap == null) return null;
						int width = bitmap.getWidth();
						int height = bitmap.getHeight();
						// Example: maxWidth 300, maxHeight 400, decoded 600×1200: scaled height
						// 1200×300/600 = 600 exceeds 400, so the top 600×(600×400/300) = 600×800
						// region is kept, which scales to 300×400.
						int tmDt = (int) (height * (maxWidth * 1.0f) / width);// 缩放后的height
						if (tmDt <= maxHeight) {
						} else {
							bitmap = android.graphics.Bitmap.createBitmap(bitmap, 0, 0, width, (int) (width * 1.0f * maxHeight / maxWidth));
						}
					}
				} else {
					// Decodes with a fixed 1000 as the first bound and maxHeight as the second; in
					// this mode a non-positive maxWidth ends the load with null.
					bitmap = BitmapUtils.decodeWithMaxSize(path, 1000, maxHeight);
					if (maxWidth <= 0 || bitmap == null) {
						return null;
					} else {// extract central part
						int width = bitmap.getWidth();
						int height = bitmap.getHeight();
						// Example: maxWidth 200, maxHeight 300, decoded 900×300: scaled width
						// 300×900/300 = 900 exceeds 200, so nNewWidth = 300×200/300 = 200 and
						// margin = 350, keeping columns 350 to 549.
						int tmDt = (int) (maxHeight * 1.0f * width / height);// 缩放后的宽度
						if (tmDt <= maxWidth) {
						} else {
							int nNewWidth = (int) (height * 1.0f * maxWidth / maxHeight);
							int margin = (width - nNewWidth) / 2;// asume width > nNewWidth
							bitmap = android.graphics.Bitmap.createBitmap(bitmap, margin, 0, nNewWidth, height);
						}
					}
				}
				// Re-encodes as JPEG at quality 80 and decodes again as purgeable RGB_565, so the
				// kept bitmap uses 2 bytes per pixel; the intermediate bitmap is recycled first.
				java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				bitmap.recycle();
				byte[] buffer = baos.toByteArray();
				baos.close(); baos = null;
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inPurgeable = true;
				opts.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
				bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, opts);
				result = new ImageResult(bitmap);
			}
		}
		} catch (Throwable e) {
			Logger.debug("ImageLoader", "loadImage exception " + e);
			return null;
		}
 		return result;
	}

	@Override
	public void handleMessage(Message msg) {
		// What 100 comes from ProgressNotifier, with the URL in obj and the percent in arg1.
		if (active && msg.what == 100) {
			String url = null;
			String obj = msg.obj instanceof String ? (String) msg.obj : null;
			if (StringUtils.isEmpty(obj)) {
			} else {
				url = obj;
				int progress = msg.arg1;
				// Clamped to 0..99 so a running download never shows as full; level =
				// 100×progress, so 42 becomes 4200 of the 0..10000 drawable level range.
				progress = progress >= 0 ? progress : 0;
				progress = progress > 99 ? 99 : progress;// max 99%
				int level = 100 * progress;
				Set views = viewTargets.keySet();
				for (Object o : views) {
					ImageView imageView = (ImageView) o;
					if (imageView != null) {
						onProgressUpdate(imageView, url, progress);// notify ALL, NOT only matched url
						// Only a view still tagged with this URL and still showing a placeholder
						// gets its level changed.
						if (url.equals(imageView.getTag())) {
							Drawable drawable = imageView.getDrawable();
							if (drawable instanceof com.ss.android.newmedia.app.CenteredDrawable) {
								drawable.setLevel(level);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Stops tracking the view and, when placeholders are used, returns its CenteredDrawable to the
	 * pool and clears the image, so the pooled drawable is not left showing in this view.
	 */
	public void releaseView(ImageView v) {
		if (v != null) {
			viewTargets.remove(v);
			if (placeholderResId > 0) {
				Drawable d = v.getDrawable();
				if (d instanceof CenteredDrawable) {
					CenteredDrawable drawable = (CenteredDrawable) d;
					spareDrawables.add(drawable);
					v.setImageDrawable(null);
				}
			}
		}
	}

	/**
	 * The tag set here is the key that later progress messages and deliveries are matched against,
	 * so rebinding a view to another key makes stale results skip it. Background levels: 1 means
	 * no key or failure, 2 means image shown, 0 means loading.
	 */
	public void displayImage(ImageView v, com.ss.android.newmedia.data.AdImage adImage, boolean useZip) {
		if (!active) return;
		if (v != null) {
			releaseView(v);// will clear placeholder
			String url = adImage != null ? adImage.key : null;
			v.setTag(url);
			Drawable bg = v.getBackground();
			if (url == null) {
				if (bg != null) bg.setLevel(1);
			} else {
				// Both caches are looked up by adImage.key as given.
				Bitmap bmp = (Bitmap) memoryCache.get(url);
				if (bmp == null && diskCache != null) {
					bmp = diskCache.get(url);
				}
				if (bmp != null) {
					v.setImageBitmap(bmp);
					if (bg != null) bg.setLevel(2);
				} else {
					if (bg != null) bg.setLevel(0);
					if (placeholderResId > 0) {
						CenteredDrawable d = null;
						// Reuses the most recently pooled placeholder, building one from the
						// resource only when the pool is empty.
						if (!spareDrawables.isEmpty()) d = spareDrawables.removeLast();
						if (d == null) {
							Drawable drawable = resources.getDrawable(placeholderResId);
							d = new CenteredDrawable(drawable);
						}
						v.setImageDrawable(d);
						d.setLevel(0);
					}
					// Registered before the fetch starts so progress messages for this load can
					// find the view.
					viewTargets.put(v, lock);
					fetcher.load(url, adImage, useZip, v);
				}
			}
		}
	}
	
	protected void onProgressUpdate(ImageView imageView, String url, int progress) {
	}
	
	/**
	 * Always passes useZip false, so the download follows the network type and load policy.
	 */
	public void displayUrl(ImageView v, String url, String large) {
		com.ss.android.newmedia.data.AdImage bean = new com.ss.android.newmedia.data.AdImage(url, large);
		displayImage(v, bean, false);
	}

	/**
	 * A null mode restores the default ALWAYS.
	 */
	public void setLoadPolicy(NetworkMode mode) {
		loadPolicy = mode == null ? NetworkMode.ALWAYS : mode;
	}

	protected void onTagSet(String url, ImageView v, String filePath) {
	}

	protected void onLoadComplete(String url, ImageView v, boolean ok) {
	}

	/**
	 * Called through BitmapLoaderBridge.onLoaded with every view that requested the key; a null
	 * result is treated as a failure.
	 */
	void deliverBitmap(String url, com.ss.android.newmedia.data.AdImage adImage, Set imageViews, ImageResult result) {
		if (active && url != null && imageViews != null) {
			Bitmap bmp = null;
			String path = null;
			if (result != null) {
				bmp = result.bitmap;
				path = result.path;
			}
			// adImage is read only when in-place decoding is enabled.
			boolean inPlace = isInPlaceDecodeEnabled() && adImage.isGif;
			boolean cached = false;
			Iterator i = imageViews.iterator();
			while (i.hasNext()) {
				ImageView imageView = (ImageView) i.next();
				if (url.equals(imageView.getTag())) {
					if (inPlace) {
						onTagSet(url, imageView, path);
					} else {
						Drawable bg = imageView.getBackground();
						// Returns the placeholder to the pool before the final image replaces it.
						releaseView(imageView);
						if (bmp != null) {
							imageView.setImageBitmap(bmp);
							if (bg != null) bg.setLevel(2);
						} else {
							imageView.setImageDrawable(null);
							if (bg != null) bg.setLevel(1);
						}
						onLoadComplete(url, imageView, bmp != null);
						viewTargets.remove(imageView);
						cached = true;
					}
				}
			}// while
			// Caches only a successful bitmap that at least one still-matching view displayed; if
			// every view has moved on to another key, the result is not kept.
			if (!inPlace && cached && bmp != null) {
				memoryCache.put(url, bmp);
				if (diskCache != null) {
					diskCache.put(url, bmp);
				}
			}
		}
	}

	/**
	 * Subclasses return true to receive GIFs as file paths through onTagSet instead of decoded
	 * bitmaps.
	 */
	protected boolean isInPlaceDecodeEnabled() {
		return false;
	}

	public void resume() {
		active = true;
		visible = true;
		fetcher.resume();
	}

	/**
	 * Pauses the fetcher and shrinks the memory cache with trimToSize(8).
	 */
	public void pause() {
		visible = false;
		fetcher.pause();
		memoryCache.trimToSize(8);
	}

	/**
	 * After this, pending deliveries and progress messages are ignored because active is false;
	 * the memory cache and the completion callback are also cleared.
	 */
	public void destroy() {
		active = false;
		viewTargets.clear();
		fetcher.stop();
		memoryCache.clear();
		if (completionCallback != null) completionCallback.clear();
	}

}
