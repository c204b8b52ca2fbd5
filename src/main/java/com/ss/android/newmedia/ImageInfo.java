package com.ss.android.newmedia;

/**
 * Image address with its pixel dimensions.
 */
class ImageInfo {
    public String url;
    public int width;
    public int height;
}
