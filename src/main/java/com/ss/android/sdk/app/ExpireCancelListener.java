/*
 * Cancel button of the expired-platform dialog: it dismisses the dialog, stamps the pending
 * platform's expireTime with the current clock and clears SpipeData's lastExpiredPlatform.
 */
package com.ss.android.sdk.app;

import android.content.DialogInterface;

class ExpireCancelListener implements DialogInterface.OnClickListener {
    final SpipeData owner;
    ExpireCancelListener(SpipeData spipe) {
        owner = spipe;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (owner.lastExpiredPlatform != null)
            owner.lastExpiredPlatform.expireTime = System.currentTimeMillis();
        owner.lastExpiredPlatform = null;
    }
}
