/*
 * Forwards a tap on the header's large avatar to the fragment's reportClick with the label
 * click_big_avatar.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class BigAvatarClickListener implements View.OnClickListener {

  final UpdateListFragment activity;

  BigAvatarClickListener(UpdateListFragment activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.reportClick("click_big_avatar");
  }

}
