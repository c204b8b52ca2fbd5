/*
 * Dialog button listener that, on any click, opens the account binding screen from the context it
 * was built with; FavorHelper.showLoginDialog attaches it to the login prompt's confirm button.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ss.android.sdk.activity.BindActivity;

final class BindAccountListener implements DialogInterface.OnClickListener {
    final Context context;

    BindAccountListener(Context c) {
        context = c;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        Intent it = new Intent(context, BindActivity.class);
        context.startActivity(it);
    }

}
