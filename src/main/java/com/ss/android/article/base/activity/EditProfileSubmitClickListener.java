/*
 * Click handler that forwards a tap to the edit-profile activity's onConfirm and holds no state of
 * its own.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class EditProfileSubmitClickListener implements View.OnClickListener {
    
    final EditProfileActivity activity;
    
    EditProfileSubmitClickListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onConfirm();
    }
    
}
