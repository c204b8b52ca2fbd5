/*
 * List click handler that turns adapter positions into item positions by removing header rows
 * before calling the fragment.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    
    final TtsArticleListFragment fragment;
    
    ItemClickListener(TtsArticleListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headerCount = fragment.listView.getHeaderViewsCount();
        if (headerCount > 0) {
            position -= headerCount;
        }
        
        // Clicking a header maps to the first item: with one header, position 0 becomes -1 and is
        // clamped to 0.
        if (position < 0) {
            position = 0;
        }
        
        fragment.onItemClick(position, view);
    }

}
