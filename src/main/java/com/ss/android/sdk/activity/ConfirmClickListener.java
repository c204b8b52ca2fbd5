/*
 * Dialog button listener that dismisses its dialog, then passes the view captured at construction
 * to AccountSettingFragment.onUnbindClick.
 */
package com.ss.android.sdk.activity;

import android.content.DialogInterface;
import android.view.View;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final View view;
    final AccountSettingFragment host;

    public ConfirmClickListener(AccountSettingFragment host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.host.onUnbindClick(this.view);
    }
}
