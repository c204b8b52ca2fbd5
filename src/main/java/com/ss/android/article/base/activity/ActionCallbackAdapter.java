package com.ss.android.article.base.activity;

/**
 * Routes both callbacks to performAction with code 13; the text variant ignores actionFlag.
 */
class ActionCallbackAdapter implements ActionCallback {

    final AccountSettingsFragment owner;

    ActionCallbackAdapter(AccountSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        owner.accountHelper.performAction(owner.accountPageHelper, 13);
    }

    @Override
    public void onActionWithText(String content, int actionFlag) {
        owner.accountHelper.performAction(owner.accountPageHelper, "", content, 13);
    }
}
