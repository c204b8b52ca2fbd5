/*
 * Click handler for the detail header's text link ad, which passes the binder's context and its
 * bound text link to openAd when tapped.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class AdTextLinkClickListener
  implements View.OnClickListener
{
  AdTextLinkClickListener(DetailHeaderBinder detailHeaderBinder)
  {
    this.binder = detailHeaderBinder;
  }

  final DetailHeaderBinder binder;

  @Override
  public void onClick(View view) { this.binder.openAd(this.binder.context, this.binder.detailData.textLink); }
}
