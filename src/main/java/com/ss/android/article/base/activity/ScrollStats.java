/*
 * Per-page reading statistics; maxScrollHeight only grows through ScrollHeightListener, and
 * toString prints url, screen count, percentage and max height.
 */
package com.ss.android.article.base.activity;

class ScrollStats {
    public int screenCount;
    public int maxScrollHeight = 0;
    public int scrollState = 0;
    public float percentage = 0.0f;
    public String url = null;

    @Override
    public String toString() {
        return "url = " + this.url + ", screencount = " + this.screenCount + ", precentage = " + this.percentage + ", maxscrollheight = " + this.maxScrollHeight;
    }
}
