/*
 * Handles the drawer's search button by calling openSearch, which starts SearchActivity with a
 * left slide if the fragment is attached.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class SearchClickListener
    implements android.view.View.OnClickListener
{

    final CategoryNavFragment fragment;

    SearchClickListener(CategoryNavFragment categorynavfragment)
    {
        fragment = categorynavfragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.openSearch();
    }
}
