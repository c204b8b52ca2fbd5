/*
 * Runnable that focuses the activity's input view and, only if the focus request succeeds, asks
 * the input method manager to show the soft keyboard for it implicitly.
 */
package com.ss.android.newmedia.feedback;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final SubmitFeedbackActivity activity;

    ShowKeyboardRunnable(SubmitFeedbackActivity act) {
        this.activity = act;
    }

    @Override
    public void run(){
        if(activity.inputView.requestFocus()){
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Nothing is shown if the service is unavailable.
            if(imm != null){
                imm.showSoftInput(activity.inputView, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
