/*
 * Callback told whether the image for a request id and type was obtained.
 */
package com.ss.android.article.base;

public interface ImageFetchListener {
    public void onImageLoaded(long requestId, int type, boolean havePic, boolean allPic);
}
