/*
 * Binds the owner fragment's listBanners into list rows with a title, a description, an arrow or
 * download icon, and an image. Images are keyed by the MD5 of the URL. A hit in the inherited
 * bitmapCache is shown at once; otherwise the inherited imageLoader is asked, and doInBackground
 * reads the galleryAdapter file cache and downloads into it on a miss. loadBitmapCallback caches
 * the result and sets it on every row in the owner's itemContainer whose holder's image tag
 * matches the key. A positive banner.priority is used as an image resource instead.
 */
package com.ss.android.newmedia.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.common.image.AsyncImageAdapter;
import com.ss.android.common.util.DigestUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.data.Banner;

class RecommendListAdapter extends AsyncImageAdapter {
	final RecommendFragment owner; // RecommendFragment 对象
	private final Context context;

	public RecommendListAdapter(RecommendFragment owner, Context context) {
		super(16, 16, 3);
		this.owner = owner;
		this.context = context;
	}

	/**
	 * Ignores url and reads the file for key from the owner's galleryAdapter at the owner's page
	 * size; a null result sends loadBitmap to the download path.
	 */
	protected Bitmap loadCachedBitmap(String key, String url) {
		Bitmap bitmap = null;
		bitmap = owner.galleryAdapter.loadBitmap(key, owner.pageWidth,
				owner.pageHeight);
		return bitmap;
	}
	
	/**
	 * Cache-read and download errors are logged and become a null bitmap rather than an exception.
	 */
	public Bitmap loadBitmap(String key, String url, Void extra) {
		Bitmap bitmap = null;
		try {
			bitmap = loadCachedBitmap(key, url);
			if (bitmap == null) {
			  bitmap = downloadBitmap(key, url);
			}
		} catch (Throwable e) {
			Logger.d("BaseRecommendActivity", "load image error: " + e);
		}
		return bitmap;
	}	
	
	@Override
	public Object doInBackground(Object key, Object url, Object extra){
		return loadBitmap((String)key, (String)url, (Void)extra);
	}

	@Override
	public void onLoaded(Object key, Object url, Object extra,Object view, Object bitmap){
		loadBitmapCallback((String)key, (String)url, (Void)extra, (ImageView)view, (Bitmap)bitmap);
	}	
	
	/**
	 * A null key does nothing; on a memory-cache miss a load is queued without checking the URL.
	 */
	protected void showImage(String key, String url, Void extra, ImageView view) {
		if (key != null) {
			Bitmap bm = bitmapCache.get(key);

			if (bm != null) {
				view.setImageBitmap(bm);
			} else {
			  imageLoader.load(key, url, null, view);				
			}
		}
	}

	/**
	 * Caches any non-null bitmap, then walks the owner's itemContainer children rather than views
	 * tracked by this adapter, matching rows by the image tag set in getView; a null bitmap clears
	 * the image of matching rows.
	 */
	public void loadBitmapCallback(String key, String url, Void extra, ImageView view, Bitmap bitmap) {
		if (owner.isDetached())
			return;
		if (key != null && bitmap != null)
		  bitmapCache.put(key, bitmap);
		if (key != null && owner.itemContainer != null) {
			int count = owner.itemContainer.getChildCount();

			for (int i = 0; i < count; i++) {
				View v = owner.itemContainer.getChildAt(i);
				Object obj = v.getTag();

				// Children whose tag is not a RecommendViewHolder are skipped.
				if (obj != null && (obj instanceof RecommendViewHolder)) {
					RecommendViewHolder rv = (RecommendViewHolder) obj;
					if (key.equals(rv.imageView.getTag())) {
						rv.imageView.setImageBitmap(bitmap);
					}
				}
			}
		}
	}

	/**
	 * Downloads into the gallery adapter's directory for key, then re-reads through
	 * loadCachedBitmap so the result comes from the file cache; a throw is logged and returns
	 * null.
	 */
	protected Bitmap downloadBitmap(String key, String url) {
		Bitmap bitmap = null;
		try {
			String cacheFile = owner.galleryAdapter.getDirectory(key);
			String key0 = owner.galleryAdapter.getFileName(key);
			String tmpFile = owner.galleryAdapter.getTempPath(key);
			AppUtil.downloadImage(null, 10 * 1024 * 1024, url, null,
					cacheFile, tmpFile, key0, null, owner.tracker);
		} catch (Throwable e) {
			Logger.d("BaseRecommendActivity", "download image error: " + e);
			return bitmap;
		}
		bitmap = loadCachedBitmap(key, url);
		return bitmap;
	}
	
	@Override
	public int getCount() {
		return owner.listBanners.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows carry their Banner in the holder instead of exposing it here.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		RecommendViewHolder holder = null;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_for_recommend_list, null);
			holder = new RecommendViewHolder();
			holder.imageView = (ImageView) view.findViewById(R.id.imageview);
			holder.titleText = (TextView) view.findViewById(R.id.title);
			holder.descText = (TextView) view.findViewById(R.id.desc);

			holder.numberText = (TextView) view.findViewById(R.id.number);
			holder.arrowView = (ImageView) view.findViewById(R.id.arrow);

			view.setTag(holder);
		} else {
			holder = (RecommendViewHolder) view.getTag();
		}

		Banner banner = (Banner) owner.listBanners.get(position);
		// Storing the banner on the holder lets code that holds a row reach its data, since
		// getItem returns null.
		holder.banner = banner;
		String url = banner.imageUrl;
		String key = DigestUtils.md5(url);

		holder.titleText.setText(banner.verboseName);
		holder.descText.setText(banner.description);

		// Download-type banners, compared ignoring case, get the download icon; every other action
		// gets the arrow.
		if (banner.action.equalsIgnoreCase(Banner.TYPE_DOWNLOAD)) {
			holder.arrowView.setImageResource(R.drawable.icon_download_in_list);
		} else {
			holder.arrowView.setImageResource(R.drawable.icon_arrow);
		}

		// Re-setting the tag on a reused row drops the previous key, so a late load for the old
		// banner no longer matches this row in loadBitmapCallback.
		holder.imageView.setTag(key);

		// A positive priority is used as a drawable resource id, which skips the URL load
		// entirely.
		if (banner.priority > 0) {
			holder.imageView.setImageResource(banner.priority);
		} else {
			showImage(key, url, null, holder.imageView);
		}
		return view;
	}
}
