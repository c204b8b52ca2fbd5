/*
 * Pull-to-refresh listener for the favorites fragment: a pull down sets firstPage and calls
 * bindData, but only while the fragment's resumed flag is false, and a pull up does nothing.
 */
package com.ss.android.article.base.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FavoriteRefreshListener
  implements PullToRefreshBase.OnRefreshListener2
{
  FavoriteRefreshListener(FavoriteArticleFragment fragment)
  {
    this.fragment = fragment;
  }

  final FavoriteArticleFragment fragment;

  @Override
  public void onPullDownToRefresh(PullToRefreshBase refreshView)
  {
    if (!this.fragment.resumed) {
      this.fragment.firstPage = true;
      this.fragment.bindData();
    }
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase refreshView)
  {
  }
}
