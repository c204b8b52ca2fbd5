package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Passes clicks on related items to the binder, which reads the holder from the view tag.
 */
class RelatedClickListener
  implements View.OnClickListener
{
  RelatedClickListener(DetailHeaderBinder paramDetailHeaderBinder)
  {
    this.binder = paramDetailHeaderBinder;
  }

  final DetailHeaderBinder binder;

  @Override
  public void onClick(View paramView) { this.binder.onRelatedClick(paramView); }
}
