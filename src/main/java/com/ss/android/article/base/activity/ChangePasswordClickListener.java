/*
 * Handles a tap on the change-password entry of the account settings fragment. It logs a
 * "change_password" event and then asks the user to confirm in a cancelable dialog whose message
 * includes the platform's screen name. Only the confirm button goes further, through
 * DetailChangeConfirmListener.
 */
package com.ss.android.article.base.activity;

import android.app.AlertDialog;
import android.view.View;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.sdk.model.Platform;

class ChangePasswordClickListener implements View.OnClickListener {
    final AccountSettingsFragment outerActivity;
    final Platform userInfo;

    ChangePasswordClickListener(AccountSettingsFragment fragment, Platform platform) {
        this.outerActivity = fragment;
        this.userInfo = platform;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.outerActivity.trackAuthEvent("change_password");
        AlertDialog.Builder builder = ArticleAppData.getAppData().createLoginDialogBuilder(this.outerActivity.getActivity());
        builder.setTitle(R.string.modify_password_dlg_title);
        builder.setMessage(this.outerActivity.getString(R.string.change_password_confirm, this.userInfo.platformScreenName));
        // A null listener means cancel just closes the dialog and nothing else happens.
        builder.setNegativeButton(R.string.ss_cancel, null);
        // The confirm handler is given this listener itself, not the fragment or platform
        // directly.
        builder.setPositiveButton(R.string.ss_confirm, new DetailChangeConfirmListener(this));
        builder.setCancelable(true);
        builder.show();
    }
}
