/*
 * Background loader callback that resolves an image key to a local file path, downloading the
 * image when needed, and then broadcasts the outcome to ImageProvider's listeners. doInBackground
 * runs the lookup and onLoaded receives its result.
 */
package com.ss.android.article.base;

import android.content.Context;

import com.ss.android.common.loader.ArgumentCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.AppUtil;

import java.io.File;

class ImageFetcher implements ArgumentCallback<String, String, RequestInfo, Void, String> {
    final Context context;
    final ImageFileHelper fileHelper;
    
    public ImageFetcher(Context context, ImageFileHelper fileHelper) {
        this.context = context;
        this.fileHelper = fileHelper;
    }

    @Override
    public String doInBackground(String key, String openId, RequestInfo requestInfo) {
        // A null key gives null without touching disk or network.
        if (key == null)
            return null;
        try {
            // The stored path is tried first and the alternate path second, both before any
            // network use.
            String imagePath = fileHelper.getImagePath(key);
            if (new File(imagePath).isFile()) {
                return imagePath;
            }
            String alternatePath = fileHelper.getAlternatePath(key);
            if (new File(alternatePath).isFile()) {
                return alternatePath;
            }
            
            // Offline with no stored file returns null.
            if (! NetworkUtils.isNetworkAvailable(context)) {
                return null;
            }
            
            String dirPath = fileHelper.getDirectory(key);
            String tmpPath = fileHelper.getTempPath(key);
            String fileName = fileHelper.getFileName(key);
            // Downloads from requestInfo.urls, then returns whichever of the same two paths now
            // holds a file; if neither does, the result is null.
            if (AppUtil.downloadImages(context, -1, openId, requestInfo.urls, dirPath, tmpPath, fileName, null, null, null)) {
                if (new File(imagePath).isFile()) {
                    return imagePath;
                }
                if (new File(alternatePath).isFile()) {
                    return alternatePath;
                }
            } else {
                if (Logger.isDebugEnabled()) {
                    Logger.debug("ImageProvider", "fetch image fail: " + openId);
                }
            }
        } catch (Throwable t) {
            // Any error thrown along the way is logged and ends in null.
            if (Logger.isDebugEnabled()) {
                Logger.debug("ImageProvider", "fetch image exception: " + t);
            }
        }
        
        return null;
    }

    @Override
    public void onLoaded(String key, String openId, RequestInfo requestInfo, Void v, String result) {
        // A non-null path counts as success.
        boolean success = result != null;
        // Every listener hears every result, with forceRefresh passed as the allPic argument;
        // results without requestInfo notify nobody.
        for (ImageFetchListener listener : (Iterable<ImageFetchListener>) ImageProvider.listeners) {
            if (listener != null && requestInfo != null) {
                listener.onImageLoaded(requestInfo.requestId, requestInfo.type,
                        success, requestInfo.forceRefresh);
            }
        }
    }

}
