package com.ss.android.common.image;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;

import com.ss.android.common.loader.ArgumentCallback;
import com.ss.android.common.loader.AsyncLoader;
import com.ss.android.common.loader.MemoryCache;

/**
 * List adapter whose rows show images loaded in the background: subclasses load a bitmap in
 * {@link #doInBackground} and put it on their rows in {@link #onLoaded}; loaded bitmaps are kept in
 * {@link #bitmapCache}.
 */
public abstract class AsyncImageAdapter extends BaseAdapter implements ArgumentCallback {
    protected final MemoryCache<String, Bitmap> bitmapCache;
    protected final AsyncLoader imageLoader;

    /**
     * @param cacheCapacity bitmaps kept in memory
     * @param queueCapacity image loads that may wait
     * @param threads       image loads running at once
     */
    public AsyncImageAdapter(int cacheCapacity, int queueCapacity, int threads) {
        this.bitmapCache = new MemoryCache<String, Bitmap>(cacheCapacity);
        this.imageLoader = new AsyncLoader(queueCapacity, threads, this);
    }
}
