package com.ss.android.newmedia.data;

import java.util.List;

/**
 * One address an image can be downloaded from.
 */
public class ImageUrl {
    public final String url;
    /**
     * Request headers to send with this address, or null.
     */
    public List extra;

    public ImageUrl(String url) {
        this.url = url;
    }
}
