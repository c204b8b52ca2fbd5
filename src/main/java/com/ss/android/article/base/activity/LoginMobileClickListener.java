/*
 * Click handler for the mobile login button. It logs "login_mobile", then starts MobileActivity
 * through launchRegisterFromFragment with request code 20001, which LoginFragment handles.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class LoginMobileClickListener implements View.OnClickListener {
  final LoginFragment fragment;

  LoginMobileClickListener(LoginFragment loginFragment) {
    fragment = loginFragment;
  }

  @Override
  public void onClick(View view) {
    fragment.tracker.trackEvent(fragment.getActivity(), "login_mobile");
    MobileActivity.launchRegisterFromFragment(fragment, 20001);
  }
}
