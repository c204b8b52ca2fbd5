/*
 * Adapts the AsyncLoader's untyped callbacks to LargeImageLoader: doInBackground casts the request
 * arguments and runs loadImage, and onLoaded casts the result and passes the url and bitmap to
 * notifyLoaded.
 */
package com.ss.android.newmedia.app;

import android.graphics.Bitmap;

import com.ss.android.common.loader.ArgumentCallback;

class LoaderCallback implements ArgumentCallback {
    
    final LargeImageLoader loader;
    
    LoaderCallback(LargeImageLoader loader) {
        this.loader = loader;
    }

    public void onLoadFinished(String fileName, String url, String key, Void extra, Bitmap bitmap) {
        loader.notifyLoaded(url, bitmap);
    }

    @Override
    public void onLoaded(Object fileName, Object url, Object key, Object extra, Object bitmap) {
        // Only null can be cast to Void, and LargeImageLoader.load passes null as the extra.
        onLoadFinished((String) fileName, (String) url, (String) key, (Void) extra, (Bitmap) bitmap);
    }

    public Bitmap loadImage(String fileName, String url, String key) {
        return loader.loadImage(fileName, url, key);
    }

    @Override
    public Object doInBackground(Object fileName, Object url, Object key) {
        return loadImage((String) fileName, (String) url, (String) key);
    }
}
