/*
 * Handles the two buttons of the news alert dialog. The right button (-1,
 * DialogInterface.BUTTON_POSITIVE) opens the pushed intent and logs a view event, and the left
 * button (-2, BUTTON_NEGATIVE) logs a close event.
 */
package com.ss.android.newmedia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class AlertClickListener implements DialogInterface.OnClickListener {
    AlertClickListener(Context c, Intent it) {
        context = c;
        intent = it;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it closes even when starting the activity throws.
        dialog.dismiss();
        switch(which) {
        case -1:
            try {
                context.startActivity(intent);
                NewsAlertHelper.trackAlertEvent(context, "news_alert_view");
            }catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case -2:
            NewsAlertHelper.trackAlertEvent(context, "news_alert_close");
            break;
        }
    }
    
    final Context context;
    final Intent intent;
}
