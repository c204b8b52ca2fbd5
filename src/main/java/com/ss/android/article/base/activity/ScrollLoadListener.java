/*
 * Scroll listener that asks the favorites fragment to bind more data once the list is scrolled to
 * its end. It acts only while the resumed flag is false, the items are not empty and the list has
 * more than one row. It fires on each onScroll that meets these, such as firstVisibleItem 8 plus
 * visibleItemCount 2 equalling totalItemCount 10.
 */
package com.ss.android.article.base.activity;

import android.widget.AbsListView;

class ScrollLoadListener
  implements AbsListView.OnScrollListener
{
  ScrollLoadListener(FavoriteArticleFragment fragment)
  {
    this.fragment = fragment;
  }

  final FavoriteArticleFragment fragment;

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // load the next page once the last item becomes visible
    if ((!this.fragment.resumed) && (!this.fragment.items.isEmpty()) && (totalItemCount > 1) && (totalItemCount == firstVisibleItem + visibleItemCount)) {
      this.fragment.bindData();
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }
}
