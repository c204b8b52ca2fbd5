/*
 * Closes the dialog first, then passes the tapped item index, as received, to
 * BaseSettingActivity.setListCommentMode.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class AlternateChoiceClickListener implements DialogInterface.OnClickListener {
    final BaseSettingActivity settingActivity;

    AlternateChoiceClickListener(BaseSettingActivity activity) {
        this.settingActivity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.settingActivity.setListCommentMode(which);
    }

}
