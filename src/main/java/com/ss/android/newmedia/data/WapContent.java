package com.ss.android.newmedia.data;

/**
 * The result of fetching a page into memory (AppUtil.downloadUrl): the HTTP status or an error
 * code, and on success the bytes and their content type.
 */
public class WapContent {
    public final String url;
    public int statusCode;
    public byte[] content;
    public String contentType;

    public WapContent(String url) {
        this.url = url;
    }
}
