/*
 * Forwards a tap on the dialog's left button to its click listener as -2
 * (DialogInterface.BUTTON_NEGATIVE). Nothing happens if no listener is set.
 */
package com.ss.android.newmedia;

import android.view.View;

class LeftButtonListener implements View.OnClickListener {
    LeftButtonListener(NotifyAlertDialog builder) {
        this.dialog = builder;
    }
    
    @Override
    public void onClick(View v) {
        if(dialog.clickListener != null) {
            dialog.clickListener.onClick(dialog, -2);
        }
    }
    
    final NotifyAlertDialog dialog;
}
