/*
 * Cancel button of FavorHelper's digg/bury share dialog; its only effect is turning the
 * share-on-digg/bury setting off.
 */
package com.ss.android.sdk.app;

import android.content.DialogInterface;

class ShareWhenFavorCancelListener implements DialogInterface.OnClickListener {
    final FavorHelper owner;
    ShareWhenFavorCancelListener(FavorHelper AStruct) {
        this.owner = AStruct;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.appConfig.setShareWhenDiggBury(owner.context, false);
    }
}
