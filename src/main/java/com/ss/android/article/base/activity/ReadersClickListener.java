/*
 * Click handler for the action description: it stores the bound article as the host's current
 * article, starts the reader activity with argument 1, then logs click_readers.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ReadersClickListener
  implements View.OnClickListener
{
  ReadersClickListener(DetailHeaderBinder binder)
  {
    this.binder = binder;
  }

  final DetailHeaderBinder binder;

  @Override
  public void onClick(View view) {
    this.binder.host.setCurrentArticle(this.binder.article);
    PgcReaderActivity.startReader(this.binder.context, 1);
    this.binder.sendEvent("click_readers");
  }
}
