/*
 * Connects a captcha dialog's actions to the owning fragment. It keeps the API result that caused
 * the captcha, so a cancel can ask for a new captcha of the same type.
 */
package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.ApiParams;

class CaptchaCallback implements ActionCallback {
  final MobileBaseFragment owner;
  final ApiParams result;

  CaptchaCallback(MobileBaseFragment mobilebasefragment, ApiParams apiparams) {
    owner = mobilebasefragment;
    result = apiparams;
  }

  public void onCancel() {
    // Cancel calls sendCaptcha again for the stored result's type and passes the fragment's load
    // callback as the receiver.
    owner.authHelper.sendCaptcha(owner.loadHelper, result.type);
  }

  public void onConfirm(String captcha, int errorCode) {
    owner.onCaptchaError(captcha, errorCode);
  }
}
