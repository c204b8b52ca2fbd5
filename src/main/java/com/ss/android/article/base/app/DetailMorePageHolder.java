/*
 * Caches the grid view of a recycled pager page and is stored as that view's tag.
 */
package com.ss.android.article.base.app;

import android.widget.GridView;

class DetailMorePageHolder {
    public GridView gridView;
}
