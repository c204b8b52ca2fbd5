/*
 * Holds one grid cell's action id, icon and text resources, and selected state.
 */
package com.ss.android.article.base.app;

public class DetailMoreItem {
    public int actionId;
    public int iconRes;
    public int textRes;
    public boolean selected = false;
}
