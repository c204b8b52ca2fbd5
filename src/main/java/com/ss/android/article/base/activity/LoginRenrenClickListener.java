/*
 * Click handler for one third-party login button. It logs an event, then starts LoginFragment's
 * authorization screen with the platform key "renren_sns".
 */
package com.ss.android.article.base.activity;

import android.view.View;

class LoginRenrenClickListener implements View.OnClickListener {
  final LoginFragment fragment;

  LoginRenrenClickListener(LoginFragment loginFragment) {
    fragment = loginFragment;
  }

  @Override
  public void onClick(View view) {
    fragment.tracker.trackEvent(fragment.getActivity(), "auth_renren_sns");
    fragment.startAuthorize("renren_sns");
  }
}
