/*
 * Click handler for the register button. It logs "register_mobile", then starts MobileActivity
 * through launchFromFragment with request code 20001, which LoginFragment handles.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class RegisterMobileClickListener implements View.OnClickListener {
  final LoginFragment fragment;

  RegisterMobileClickListener(LoginFragment loginFragment) {
    fragment = loginFragment;
  }

  @Override
  public void onClick(View view) {
    fragment.tracker .trackEvent(fragment.getActivity(), "register_mobile");
    MobileActivity.launchFromFragment(fragment, 20001);
  }
}
