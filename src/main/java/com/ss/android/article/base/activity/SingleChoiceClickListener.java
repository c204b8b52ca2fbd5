/*
 * Dismisses the dialog first, then hands the tapped item index, as received, to setFontSize.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

class SingleChoiceClickListener implements DialogInterface.OnClickListener {
    final BaseSettingActivity settingActivity;

    SingleChoiceClickListener(BaseSettingActivity activity) {
        this.settingActivity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.settingActivity.setFontSize(which);
    }

}
