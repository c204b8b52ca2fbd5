package com.ss.android.newmedia;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The app's image cache on disk, as the screens see it. An image is cached under a key (usually
 * the md5 of its uri) as the file "key.dat" in a directory chosen from the key, once on external
 * storage and, when that is missing, in the app's internal cache. A download is given the
 * directory, the alternate (internal) directory and the file name.
 */
public class ImageStorage extends PathResolver {

    public ImageStorage(Context context) {
        super(context);
    }

    /**
     * Path of the cached file for key on external storage.
     */
    public String getImagePath(String key) {
        return getCachedFilePath(key);
    }

    public String getCachePath(String key) {
        return getCachedFilePath(key);
    }

    public String getLocalPath(String key) {
        return getCachedFilePath(key);
    }

    /**
     * Path of the cached file for key in the internal cache, used when external storage has none.
     */
    public String getAlternatePath(String key) {
        return getInternalCachedFilePath(key);
    }

    public String getBackupPath(String key) {
        return getInternalCachedFilePath(key);
    }

    /**
     * Directory on external storage that holds the file for key.
     */
    public String getDirectory(String key) {
        return getHashedDirPath(key);
    }

    /**
     * Directory in the internal cache that holds the file for key.
     */
    public String getTempPath(String key) {
        return getInternalHashedPath(key);
    }

    /**
     * Name of the cached file for key, "key.dat".
     */
    public String getFileName(String key) {
        return appendDatSuffix(key);
    }

    public boolean exists(String key) {
        return isCached(key);
    }

    public boolean isAvailable() {
        return isStorageAvailable();
    }

    /**
     * Decodes the cached image for key, bounded by width and height; null when nothing is cached.
     */
    public Bitmap loadBitmap(String key, int width, int height) {
        return decodeCachedImage(key, width, height);
    }
}
