/*
 * Routes a dialog's two callbacks to the account fragment's helper. Cancel requests a captcha, and
 * confirm sends an SMS code with the entered content; both pass 13 and the fragment's page helper.
 */
package com.ss.android.article.base.activity;

class ActionCallbackAdapter implements ActionCallback {

    final AccountSettingsFragment owner;

    ActionCallbackAdapter(AccountSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        owner.accountHelper.sendCaptcha(owner.accountPageHelper, 13);
    }

    @Override
    public void onConfirm(String content, int actionFlag) {
        owner.accountHelper.sendSmsCode(owner.accountPageHelper, "", content, 13);
    }
}
