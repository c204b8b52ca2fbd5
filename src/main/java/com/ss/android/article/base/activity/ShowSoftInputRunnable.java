/*
 * Runnable that asks the input method manager to show the soft keyboard for the activity's
 * username field.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowSoftInputRunnable implements Runnable {
    
    final EditProfileActivity activity;

    ShowSoftInputRunnable(EditProfileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not directly made by the user, so the system may
        // ignore it.
        imm.showSoftInput(activity.usernameInput, InputMethodManager.SHOW_IMPLICIT);
    }

}
