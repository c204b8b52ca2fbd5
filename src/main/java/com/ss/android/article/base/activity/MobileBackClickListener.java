/*
 * Back button handler for the mobile login pages. It hides the keyboard, then runs the activity's
 * back handling; any exception, such as one from a detached fragment with no activity, is printed
 * and ignored.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class MobileBackClickListener implements View.OnClickListener {
  final MobileBaseFragment owner;

  MobileBackClickListener(MobileBaseFragment form) {
    owner = form;
  }

  public void onClick(View view) {
    try {
      owner.hideKeyboard(owner.backButton);
      owner.getActivity().onBackPressed();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
