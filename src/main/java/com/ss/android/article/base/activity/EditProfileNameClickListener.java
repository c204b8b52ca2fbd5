/*
 * Click handler that asks the edit-profile activity's loginHelper to show its avatar options.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class EditProfileNameClickListener implements View.OnClickListener {

    final EditProfileActivity activity;
    
    EditProfileNameClickListener(EditProfileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.loginHelper.showAvatarOptions();
    }

}
