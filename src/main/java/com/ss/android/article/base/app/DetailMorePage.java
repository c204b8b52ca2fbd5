/*
 * Pairs one page's item adapter with its click listener for DetailMorePagerAdapter.
 */
package com.ss.android.article.base.app;

import android.widget.AdapterView;

public class DetailMorePage {
    public DetailMoreItemAdapter adapter;
    public AdapterView.OnItemClickListener itemClickListener;
}
