package com.ss.android.article.base.activity;

import android.widget.AbsListView;

class ScrollLoadListener
  implements AbsListView.OnScrollListener
{
  ScrollLoadListener(FavoriteArticleFragment paramFavoriteArticleFragment)
  {
    this.fragment = paramFavoriteArticleFragment;
  }

  final FavoriteArticleFragment fragment;

  @Override
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    // load the next page once the last item becomes visible
    if ((!this.fragment.resumed) && (!this.fragment.items.isEmpty()) && (paramInt3 > 1) && (paramInt3 == paramInt1 + paramInt2)) {
      // A total count above one keeps a list holding only a header or footer from triggering a
      // load by itself.
      this.fragment.bindData();
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
  }
}
