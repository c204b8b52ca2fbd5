/*
 * Click handler shared by the related news rows, which hands the tapped row to the binder's
 * onRelatedClick.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class RelatedClickListener
  implements View.OnClickListener
{
  RelatedClickListener(DetailHeaderBinder binder)
  {
    this.binder = binder;
  }

  final DetailHeaderBinder binder;

  @Override
  public void onClick(View view) { this.binder.onRelatedClick(view); }
}
