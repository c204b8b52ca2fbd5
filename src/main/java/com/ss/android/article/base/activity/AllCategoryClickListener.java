/*
 * Handles taps on the pinned "all" row of the category drawer by selecting position -1, which
 * CategoryNavFragment maps to its all entry.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class AllCategoryClickListener
    implements android.view.View.OnClickListener
{

    final CategoryNavFragment fragment;

    AllCategoryClickListener(CategoryNavFragment categorynavfragment)
    {
        fragment = categorynavfragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.selectCategory(-1);
    }
}
