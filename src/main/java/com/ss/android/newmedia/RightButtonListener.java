/*
 * Forwards a tap on the dialog's right button to its click listener as -1
 * (DialogInterface.BUTTON_POSITIVE). Nothing happens if no listener is set.
 */
package com.ss.android.newmedia;

import android.view.View;

class RightButtonListener implements View.OnClickListener {
    RightButtonListener(NotifyAlertDialog builder) {
        this.dialog = builder;
    }
    
    @Override
    public void onClick(View v) {
        if(dialog.clickListener != null) {
            dialog.clickListener.onClick(dialog, -1);
        }
    }
    
    final NotifyAlertDialog dialog;
}
