/*
 * Lets the user open an address typed into a dialog: the text is loaded through the detail
 * activity's loadUrl with true as its second argument, and the dialog closes afterwards.
 */
package com.ss.android.article.base.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.android.common.util.Logger;

/**
 * Loads the typed URL when the editor action is Done or unspecified (e.g. the Enter key).
 */
class UrlEditorActionListener implements TextView.OnEditorActionListener {
    final Dialog dialog;
    final DetailActivity activity;
    final EditText urlEditText;

    UrlEditorActionListener(DetailActivity detailActivity, EditText editText, Dialog dialog) {
        this.activity = detailActivity;
        this.urlEditText = editText;
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Other actions, such as Go or Search, leave the dialog open, yet true is returned for
        // every action so the editor never runs its default handling.
        if (EditorInfo.IME_ACTION_DONE == actionId || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            Logger.debug("DetailActivity", "action id is " + actionId);
            String urlInput = this.urlEditText.getText().toString();
            // Empty input skips loading but still dismisses the dialog.
            if (!TextUtils.isEmpty(urlInput)) {
                // If input doesn't start with http:// or https://, prepend http://
                if (!urlInput.startsWith("http://") && !urlInput.startsWith("https://")) {
                    urlInput = "http://" + urlInput;
                    this.activity.loadUrl(urlInput, true);
                } else {
                    this.activity.loadUrl(urlInput, true);
                }
            }
            this.dialog.dismiss();
        }
        return true;
    }
}
