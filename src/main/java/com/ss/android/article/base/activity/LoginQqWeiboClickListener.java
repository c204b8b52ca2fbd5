/*
 * Click handler for one third-party login button. It logs an event, then starts LoginFragment's
 * authorization screen with the platform key "qq_weibo".
 */
package com.ss.android.article.base.activity;

import android.view.View;

class LoginQqWeiboClickListener implements View.OnClickListener {
  final LoginFragment fragment;

  LoginQqWeiboClickListener(LoginFragment loginFragment) {
    fragment = loginFragment;
  }

  @Override
  public void onClick(View view) {
    fragment.tracker.trackEvent(fragment.getActivity(), "auth_qq_weibo");
    fragment.startAuthorize("qq_weibo");
  }
}
