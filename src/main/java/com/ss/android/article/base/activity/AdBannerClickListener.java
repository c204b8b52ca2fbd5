/*
 * Click handler for the detail header's banner ad, which passes the binder's context and its bound
 * banner to openAd when tapped.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class AdBannerClickListener
  implements View.OnClickListener
{
  AdBannerClickListener(DetailHeaderBinder binder)
  {
    this.binder = binder;
  }

  final DetailHeaderBinder binder;

  @Override
  public void onClick(View view) {
    this.binder.openAd(this.binder.context, this.binder.detailData.banner);
  }
}
