/*
 * Caches one grid cell's icon and label views so the cell can be reused.
 */
package com.ss.android.article.base.app;

import android.widget.ImageView;
import android.widget.TextView;

class DetailMoreItemHolder {
    public ImageView icon;
    public TextView text;
}
