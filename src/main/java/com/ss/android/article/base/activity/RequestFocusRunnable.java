/*
 * Posted task that requests focus for a view once the view's message queue reaches it.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class RequestFocusRunnable implements Runnable {
  final MobileBaseFragment owner;
  final View view;

  RequestFocusRunnable(MobileBaseFragment mobilebasefragment, View view1) {
    owner = mobilebasefragment;
    view = view1;
  }

  public void run() {
    view.requestFocus();
  }
}
