/*
 * Adapts AvatarLoader to the generic loader callback: the untyped load and onLoaded calls cast
 * their arguments to a String key, an AdImage and a Bitmap, then forward to the loader's
 * loadAvatar and onBitmapLoaded.
 */
package com.ss.android.newmedia;

import android.graphics.Bitmap;

import com.ss.android.common.loader.LoaderCallback;
import com.ss.android.newmedia.data.AdImage;

import java.util.Set;

class AvatarLoadCallback implements LoaderCallback {

	final AvatarLoader avatarLoader;
	
	AvatarLoadCallback(AvatarLoader avatarLoader){
		this.avatarLoader = avatarLoader;
	}
	
	public Bitmap loadBitmap(String key, AdImage url, Void arg) {
		return avatarLoader.loadAvatar(key, url);
	}

	@Override
	public Object load(Object key, Object url, Object arg) {
		// AvatarLoader.displayImage always queues null as the third argument, so the cast to Void
		// succeeds.
		return loadBitmap((String) key, (AdImage) url, (Void) arg);
	}

	@Override
	public void onLoaded(Object key, Object url, Object arg, Set imageViews, Object bitmap) {
		onBitmapLoaded((String) key, (AdImage) url, (Void) arg, imageViews, (Bitmap) bitmap);
	}

	public void onBitmapLoaded(String key, AdImage url, Void arg, Set imageViews, Bitmap bitmap) {
		avatarLoader.onBitmapLoaded(key, url, imageViews, bitmap);
	}

}
