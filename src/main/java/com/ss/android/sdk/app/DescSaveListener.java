/*
 * Handles the OK button of the signature dialog: it submits the typed text through the editor when
 * a network is available, and otherwise shows a no-connection toast.
 */
package com.ss.android.sdk.app;

import android.content.DialogInterface;
import android.widget.EditText;

import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.R;

class DescSaveListener implements DialogInterface.OnClickListener {
    final ProfileEditor editor;
    final EditText input;

    DescSaveListener(ProfileEditor editor, EditText input) {
        this.editor = editor;
        this.input = input;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!NetworkUtils.isNetworkAvailable(editor.activity)) {
            ViewUtils.showToast(editor.activity, R.string.ss_error_no_connections);
        } else {
            String text = input.getText().toString();
            editor.submitDesc(text);
        }
    }
}
