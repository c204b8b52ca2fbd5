/*
 * Opens the soft keyboard for the signature input once its dialog is shown, reaching the input
 * method service through the editor's activity.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardListener implements DialogInterface.OnShowListener {
    final ProfileEditor editor;
    final EditText input;

    ShowKeyboardListener(ProfileEditor editor, EditText input) {
        this.editor = editor;
        this.input = input;
    }
    @Override
    public void onShow(DialogInterface dialog) {
        InputMethodManager mgr = (InputMethodManager) editor.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(input, 0);
    } 
}
