/*
 * Sends a tap on the header name to the fragment's reportClick with the label click_name.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class NameClickListener implements View.OnClickListener {

  final UpdateListFragment activity;

  NameClickListener(UpdateListFragment activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.reportClick("click_name");
  }

}
