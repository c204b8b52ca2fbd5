/*
 * Loads and decodes cell images as the AsyncLoader callback for BaseFlowRender. load looks for the
 * image file under ImageStorage paths, downloads it when missing and online, then decodes it to
 * the cell's PictureInfo size. decodeBitmap scales wide images down, crops tall ones from the top
 * and re-encodes them as JPEG before a final RGB_565 decode. onLoaded forwards results to the
 * render through a weak reference. Errors in loading become null instead of propagating.
 */
package com.ss.android.newmedia.waterfall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ss.android.common.loader.LoaderCallback;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.BitmapUtils;
import com.ss.android.common.util.DigestUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.ImageStorage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Set;

class BitmapLoader implements LoaderCallback {
	ImageStorage config;
	Context appContext;
	/**
	 * A weak reference, so this loader does not keep the render reachable.
	 */
	WeakReference flowRef;
	AvatarCache statsHelper;

	public BitmapLoader(BaseFlowRender flow, Context context, ImageStorage adapter,
			AvatarCache helper) {
		flowRef = new WeakReference<BaseFlowRender>(flow);
		appContext = context.getApplicationContext();
		config = adapter;
		statsHelper = helper;
	}

	/**
	 * Also records on the item whether the file named by the MD5 of its large image URL is cached,
	 * before decoding.
	 */
	Bitmap decodeBitmap(String path, PictureInfo info) throws IOException {
		Bitmap bitmap = null;
		if (info == null) {
			return null;
		}
		if (info.item != null) {
			String file = DigestUtils.md5(info.item.getLargeImageUrl());
			if (file != null) {
				info.item.setFromCache(config.isCached(file));
			}
		}

		bitmap = BitmapUtils.decodeFile(path, info.width);
		if (bitmap == null) {
			return null;
		}

		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();

		// scale to fit
		if (bmpWidth > info.width + 100) {
			int newHeight = (int) (bmpHeight * (1.0f * info.width) / bmpWidth);
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, info.width, newHeight, true);
			bitmap.recycle();
			if (scaled == null) {
				return null;
			}
			bitmap = scaled;
			bmpWidth = bitmap.getWidth();
			bmpHeight = bitmap.getHeight();
		}

		// crop to fit
		int bmpHeightScaled = (int) (1f * info.width * bmpHeight / bmpWidth);
		if (bmpHeightScaled > info.height + 20) {
			// targetHeight is in bitmap pixels, keeping the target aspect when the bitmap width is
			// within 100 px of info.width.
			int targetHeight = (int) (1f * bmpWidth * info.height / info.width);
			if (targetHeight < bmpHeight) {
				Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, targetHeight);
				bitmap.recycle();
				if (cropped == null) {
					return null;
				}
				bitmap = cropped;
			}
		}

		// recompress
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// Each intermediate bitmap is recycled as soon as it is replaced; the final decode uses
		// 2-byte RGB_565 pixels in purgeable memory.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
		bitmap.recycle();
		byte[] imageBytes = outputStream.toByteArray();
		outputStream.close();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
				imageBytes.length, options);
		if (bitmap == null) {
			return null;
		}

		// result
		bmpWidth = bitmap.getWidth();
		bmpHeight = bitmap.getHeight();
		return bitmap;
	}

	/**
	 * Turns any Exception from loadBitmap into null.
	 */
	public Bitmap loadBitmapSafely(String url,
			String referer, PictureInfo pictureInfo) {
		Bitmap bitmap = null;
		try {
			bitmap = loadBitmap(url, referer, pictureInfo);
		} catch (Exception e) {
			return null;
		}
		return bitmap;
	}

	@Override
	public Object load(Object url,
			Object referer, Object pictureInfo) {
		return loadBitmapSafely((String) url, (String) referer,
				(PictureInfo) pictureInfo);
	}

	@Override
	public void onLoaded(Object url,
			Object referer, Object pictureInfo,
			Set cells, Object bitmap) {
		notifyLoaded((String) url, (String) referer,
				(PictureInfo) pictureInfo, cells, (Bitmap) bitmap);
	}

	public void notifyLoaded(String url, String referer,
			PictureInfo pictureInfo, Set cells, Bitmap bitmap) {
		// If the render has been garbage-collected the result is dropped.
		BaseFlowRender flow = (BaseFlowRender) flowRef.get();
		if (flow != null) {
			flow.onBitmapLoaded(url, referer, pictureInfo, cells, bitmap);
		}
	}

	Bitmap loadBitmap(String url,
			String referer, PictureInfo pictureInfo) {
		Bitmap bitmap = null;

		if (url == null) {
			return null;
		}

		// Without a positive target size nothing is read or downloaded.
		if (pictureInfo == null || pictureInfo.width <= 0
				|| pictureInfo.height <= 0) {
			return null;
		}

		try {
			String mainName = config.getFileName(url);
			String mainDir = config.getDirectory(url);
			String mainPath = config.getImagePath(url);
			String tmpName = config.getTempPath(url);
			String tmpPath = config.getAlternatePath(url);

			// Order is main path, alternate path, then download only when the network is
			// available, after which both paths are checked again.
			if (new File(mainPath).isFile()) {
				bitmap = decodeBitmap(mainPath, pictureInfo);
			} else if (new File(tmpPath).isFile()) {
				bitmap = decodeBitmap(tmpPath, pictureInfo);
			} else if (!NetworkUtils.isNetworkAvailable(appContext)) {
				return null;
			} else {
				String downloadUrl = null;
				if (pictureInfo.item != null) {
					// The download source comes from the item's image URL list and is null when
					// there is no item.
					downloadUrl = pictureInfo.item.getImageUrlList();
				}
				boolean succ = AppUtil.downloadImage(appContext, 10 * 1024 * 1024,
						referer, downloadUrl, mainDir, tmpName, mainName, null, statsHelper);
				if (!succ) {
					bitmap = null;
				} else if (new File(mainPath).isFile()) {
					bitmap = decodeBitmap(mainPath, pictureInfo);
				} else if (new File(tmpPath).isFile()) {
					bitmap = decodeBitmap(tmpPath, pictureInfo);
				} else {
					bitmap = null;
				}
			}
		} catch (Throwable e) {
			Logger.debug("GalleryFlowLayout", "failed to load bitmap "
					+ pictureInfo.width + " " + pictureInfo.height + " " + referer + " " + e);
			bitmap = null;
		}
		return bitmap;
	}
}
