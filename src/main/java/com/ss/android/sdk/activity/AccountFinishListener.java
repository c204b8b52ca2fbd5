/*
 * Click listener that closes the account activity it holds whenever the attached view is clicked.
 */
package com.ss.android.sdk.activity;

import android.view.View;

class AccountFinishListener implements View.OnClickListener {
    
    final AccountActivity activity;
    
    
    AccountFinishListener(AccountActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View view) {
        this.activity.finish();
    }
}
