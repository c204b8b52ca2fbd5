/*
 * Click handler shared by the tag views, which hands the tapped tag to the binder's onTagClick.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class TagClickListener
  implements View.OnClickListener
{
  TagClickListener(DetailHeaderBinder detailHeaderBinder)
  {
    this.binder = detailHeaderBinder;
  }

  final DetailHeaderBinder binder;

  @Override
  public void onClick(View view) { this.binder.onTagClick(view); }
}
