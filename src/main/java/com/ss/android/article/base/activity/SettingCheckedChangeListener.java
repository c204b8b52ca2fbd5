/*
 * Maps a check box state to the activity's list mode: checked sets mode 1 and unchecked sets mode
 * 0, with no logging.
 */
package com.ss.android.article.base.activity;

import android.widget.CompoundButton;

class SettingCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    SettingCheckedChangeListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    final BaseSettingActivity activity;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.activity.setListMode(isChecked ? 1 : 0);
    }
}
