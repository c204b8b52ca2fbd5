/*
 * Click handler for one third-party login button. It logs an event, then starts LoginFragment's
 * authorization screen with the platform key "qzone_sns".
 */
package com.ss.android.article.base.activity;

import android.view.View;

class LoginQzoneClickListener implements View.OnClickListener {
  final LoginFragment fragment;

  LoginQzoneClickListener(LoginFragment loginFragment) {
    fragment = loginFragment;
  }

  @Override
  public void onClick(View view) {
    fragment.tracker.trackEvent(fragment.getActivity(), "auth_qzone_sns");
    fragment.startAuthorize("qzone_sns");
  }
}
