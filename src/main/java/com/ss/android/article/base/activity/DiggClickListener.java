/*
 * Handles a tap on one digger entry by logging a click_digger event through the adapter's host.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.article.base.app.UserInfo;

class DiggClickListener implements View.OnClickListener {

  final UpdateListAdapter parent;
  final UserInfo item;

  DiggClickListener(UpdateListAdapter parent, UserInfo item) {
    this.parent = parent;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    parent.host.logEvent("click_digger");
    // Opens that user's profile from the id, name and avatar URL fixed at construction.
    parent.host.settings
        .openProfile(parent.host.activity, item.userId, item.name, item.avatarUrl, true);
  }

};
