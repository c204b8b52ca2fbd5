/*
 * Loads large images in the background. Each request becomes a file name and is queued on an
 * AsyncLoader. In the pool's background step the file is looked up in two cache paths, downloaded
 * with progress reporting if missing, and decoded. LoaderCallback links the pool to loadImage and
 * returns each result through notifyLoaded to the BitmapLoadListener. The active flag is set by
 * the constructor and resume and cleared by stop; while it is clear, new requests and result
 * delivery are both suppressed, whereas pause only pauses the pool.
 */
package com.ss.android.newmedia.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ss.android.common.loader.ArgumentCallback;
import com.ss.android.common.loader.AsyncLoader;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.BitmapUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.ProgressListener;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.PathResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class LargeImageLoader {

    /**
     * Application context, so the loader holds no reference to an activity.
     */
    final Context context;
    final AvatarCache fetcher;
    final PathResolver pathProvider;
    ArgumentCallback callback;
    AsyncLoader loaderPool;
    final BitmapLoadListener listener;
    final ProgressListener progressListener;
    boolean active;
    
    
    public LargeImageLoader(Context context,
            AvatarCache fetcher,
            PathResolver pathProvider,
            ProgressListener progressListener,
            BitmapLoadListener listener) {
        // Defaults to a pool capacity of 16 and 2 concurrent loads.
        this(context, fetcher, pathProvider, progressListener, listener, 16, 2);
    }
    
    public LargeImageLoader(Context context,
            AvatarCache fetcher,
            PathResolver pathProvider,
            ProgressListener progressListener,
            BitmapLoadListener listener,
            int loaderCapacity,
            int loaderConcurrency) {
        this.context = context.getApplicationContext();
        this.fetcher = fetcher;
        this.pathProvider = pathProvider;
        this.listener = listener;
        this.progressListener = progressListener;
        callback = new LoaderCallback(this);
        loaderPool = new AsyncLoader(loaderCapacity, loaderConcurrency, callback);
        active = true;
    }
    
    /**
     * The first decode is recycled as soon as its JPEG bytes exist, so it is freed before the
     * second decode. Returns null when decoding fails. An Exception is logged at debug level and
     * any other Throwable, such as running out of memory, at error level; both return null.
     */
    Bitmap loadLocal(String path) {
        Bitmap bitmap = null;
        try {
            Bitmap b0 = BitmapUtils.decodeFile(path, -1);
            if (b0 != null) {
                // re-encode as JPEG and decode as a purgeable RGB_565 bitmap to save memory
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                b0.compress(Bitmap.CompressFormat.JPEG, 80, os);
                b0.recycle();
                byte[] bytes = os.toByteArray();
                os.close();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPurgeable = true;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            }
        } catch (Exception e) {
        	Logger.debug("LargeImageLoader", "loadLocal exception " + e);
        } catch (Throwable e) {
        	Logger.error("LargeImageLoader", "loadLocal oom:" + e);
        }
        return bitmap;
    }
    
    /**
     * Checks the cache path, then the internal cache path. If neither holds a file, it downloads,
     * reporting progress under the progress key. It then decodes from the cache path if a file
     * exists there, else from the internal one. Any failure returns null, which the dialog shows
     * as the retry state.
     */
    Bitmap loadImage(String fileName, String url, String key) {
        Bitmap bitmap = null;
        try {
            String path = pathProvider.getCachedFilePath(fileName);
            String apath = pathProvider.getInternalCachedFilePath(fileName);
            File file = new File(path);
            File afile = new File(apath);
            boolean haveFile = file.isFile() || afile.isFile();
            if (!haveFile) {
                String dlUrl = pathProvider.getHashedDirPath(fileName);
                String progressKey = pathProvider.appendDatSuffix(fileName);
                String tempPath = pathProvider.getInternalHashedPath(fileName);
                haveFile = AppUtil.downloadImage(context, -1, url, key, dlUrl, tempPath, progressKey, progressListener, fetcher);
            }
            if (haveFile) {
            	bitmap = loadLocal(file.isFile() ? path : apath);
            }
        } catch (Throwable e) {
            Logger.error("LargeImageLoader", "loadImage exception " + e);
        }
        return bitmap;
    }

    /**
     * Re-enables new requests and result delivery after stop or pause.
     */
    public void resume() {
        active = true;
        loaderPool.resume();
    }
    
    public void pause() {
        // Leaves active set, so any result the pool still delivers reaches the listener.
        loaderPool.pause();
    }
    
    public void stop() {
        // Until resume, load ignores requests and notifyLoaded drops results; the fetcher is
        // cleared as well.
        active = false;
        loaderPool.stop();
        if (fetcher != null) {
            fetcher.clear();
        }
    }
    
    /**
     * Called by LoaderCallback when the pool finishes; a null bitmap passes through as a failure.
     */
    void notifyLoaded(String url, Bitmap bitmap) {
        if (active) {
            listener.onBitmapLoaded(url, bitmap);
        }
    }
    
    public void load(String url, String key) {
        if (active) {
            String fileName = UrlUtils.getFileName(url);
            // A url without a derivable file name fails at once: the listener gets null
            // synchronously instead of through the pool.
            if (fileName == null) {
                listener.onBitmapLoaded(url, null);
            } else {
                loaderPool.load(fileName, url, key, null);
            }
        }
    }
}
