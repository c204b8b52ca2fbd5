/*
 * Click handler for one third-party login button. It logs an event, then starts LoginFragment's
 * authorization screen with the platform key "sina_weibo".
 */
package com.ss.android.article.base.activity;

import android.view.View;

class SinaWeiboClickListener implements View.OnClickListener {
  final LoginFragment fragment;

  SinaWeiboClickListener(LoginFragment loginFragment) {
    fragment = loginFragment;
  }

  @Override
  public void onClick(View view) {
    fragment.tracker.trackEvent(fragment.getActivity(), "auth_sina_weibo");
    fragment.startAuthorize("sina_weibo");
  }
}
