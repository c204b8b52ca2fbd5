/*
 * Passes any click straight to the adapter's host by calling openDigg, whichever view was tapped.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ClickForwarder implements View.OnClickListener {

  final UpdateListAdapter parent;

  ClickForwarder(UpdateListAdapter parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View v) {
    parent.host.openDigg();
  }

}
