/*
 * When the rename dialog's confirm button is pressed, reads the input's text and hands it to the
 * fragment's changeUsername, which records it as the pending name.
 */
package com.ss.android.sdk.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class UsernameConfirmListener implements DialogInterface.OnClickListener {

    final AccountSettingsFragment owner;
    final EditText usernameInput;

    UsernameConfirmListener(AccountSettingsFragment owner, EditText usernameInput) {
        this.owner = owner;
        this.usernameInput = usernameInput;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The text is read at click time, and an empty entry is still passed on.
        String userName = usernameInput.getText().toString();
        owner.changeUsername(userName);
    }
}
