package com.ss.android.newmedia;

/**
 * A link found in a text: its address and the characters it covers, from start up to end.
 */
class ImageInfo {
    public String url;
    public int start;
    public int end;
}
