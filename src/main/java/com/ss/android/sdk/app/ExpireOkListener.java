/*
 * Confirm button of the expired-platform dialog: it dismisses the dialog, starts AuthorizeActivity
 * for the platform held in SpipeData's lastExpiredPlatform, then clears that field.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ss.android.sdk.activity.AuthorizeActivity;

class ExpireOkListener implements DialogInterface.OnClickListener {

    final SpipeData owner;
    final Context context;

    ExpireOkListener(SpipeData ntc, Context context_) {
        owner = ntc;
        context = context_;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (owner.lastExpiredPlatform != null) {
            // The intent is built from the owner's appContext but launched from the stored
            // context.
            Intent intent = new Intent(owner.appContext, AuthorizeActivity.class);
            intent.putExtra("platform", owner.lastExpiredPlatform.key);
            context.startActivity(intent);
        }
        // Cleared even when it was already null, so the next expire dialog starts from a clean
        // state.
        owner.lastExpiredPlatform = null;
    }
}
