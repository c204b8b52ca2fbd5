/*
 * When the dialog appears, asks the input method manager to show the soft keyboard for the
 * dialog's text field, with no extra flags.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowSoftInputListener implements DialogInterface.OnShowListener {
    final DetailActivity activity;
    final EditText text;

    ShowSoftInputListener(DetailActivity activity, EditText editText) {
        this.activity = activity;
        this.text = editText;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public void onShow(DialogInterface dialogInterface) {
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.text, 0);
    }
}
