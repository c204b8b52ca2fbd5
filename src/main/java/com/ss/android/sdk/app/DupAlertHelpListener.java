/*
 * Dialog button listener that opens the feedback screen and logs a help event for the
 * duplicate-login alert; the two flags it is built with are passed on unchanged as intent extras.
 */
package com.ss.android.sdk.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.feedback.FeedbackActivity;

final class DupAlertHelpListener implements DialogInterface.OnClickListener {

    final Activity activity;
    final boolean useAnim;
    final boolean useSwipe;

    DupAlertHelpListener(Activity a, boolean b2, boolean c) {
        activity = a; 
        useAnim = b2;
        useSwipe = c;
    }

    @Override
	public void onClick(DialogInterface arg0, int arg1) {

        Intent it = new Intent(activity, FeedbackActivity.class);
        // The app key comes from the shared BaseAppData instance, so that data must be set up
        // before this button can be clicked.
        it.putExtra("key_appkey", BaseAppData.getAppData().getAppContext().getAppKey());
        it.putExtra("use_anim", useAnim);
        it.putExtra("use_swipe", useSwipe);
        it.putExtra("tab_name", 2);
        it.putExtra("anchor", "faq-76");
        activity.startActivity(it);
        // Called right after startActivity so the slide animations apply to this transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		
		EventLogger.onEvent(activity, "xiangping", "login_dup_alert_help");
	}
	
}
