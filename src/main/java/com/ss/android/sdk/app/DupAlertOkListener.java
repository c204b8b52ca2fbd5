/*
 * Dialog button listener whose only effect is logging a close event for the duplicate-login alert
 * under the shared event tag.
 */
package com.ss.android.sdk.app;

import android.app.Activity;
import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger;

final class DupAlertOkListener implements DialogInterface.OnClickListener {
    final Activity activity;  
    DupAlertOkListener (Activity a) {
	    activity = a; 
    }
	
    @Override
	public void onClick(DialogInterface arg0, int arg1) {
		EventLogger.onEvent(activity, "xiangping", "login_dup_alert_close");
	}
	
}
