package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Passes clicks on tag views to the binder, which searches with the tag's keyword.
 */
class TagClickListener
  implements View.OnClickListener
{
  TagClickListener(DetailHeaderBinder paramDetailHeaderBinder)
  {
    this.binder = paramDetailHeaderBinder;
  }

  final DetailHeaderBinder binder;

  @Override
  public void onClick(View paramView) { this.binder.onTagClick(paramView); }
}
