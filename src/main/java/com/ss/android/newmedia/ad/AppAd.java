package com.ss.android.newmedia.ad;

/**
 * An app the server recommends installing (the "app_list" of the bind-app settings), shown as a
 * full-screen picture at start: its name, package and download address, the picture (url, with its
 * size), and the button's position and text with a hint line.
 */
public class AppAd {
    /**
     * The recommendation rule's id, used to tell the events of one recommendation apart.
     */
    public int id;
    public String appName;
    public String packageName;
    public String downloadUrl;
    public String url;
    public int width;
    public int height;
    public int buttonTop;
    public String buttonText;
    public String hintText;
}
