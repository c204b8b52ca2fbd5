/*
 * Forwards a tapped row's position to CategoryNavFragment.selectCategory; the list has no header
 * view, so the position is the index into the fragment's categories.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final CategoryNavFragment fragment;

    CategoryItemClickListener(CategoryNavFragment categorynavfragment)
    {
        fragment = categorynavfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        fragment.selectCategory(i);
    }
}
