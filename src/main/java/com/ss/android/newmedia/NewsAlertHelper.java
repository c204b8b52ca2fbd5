/*
 * Shows a pushed news item as an in-app dialog over the current activity and logs its show, view
 * and close events under the "apn" category.
 */
package com.ss.android.newmedia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.ss.android.common.event.EventLogger;
import com.ss.android.sdk.activity.BaseSplashActivity;

public class NewsAlertHelper {
    private static Dialog createAlertDialog(Activity activity, String title, String content, Intent intent) {
        Context context = activity.getApplicationContext();
        NotifyAlertDialog builder = new NotifyAlertDialog(activity);
        builder.setTitle(title);
        builder.setContent(content);
        builder.setClickListener(new AlertClickListener(context, intent));
        return builder;
    }
    
    /**
     * Returns true only when the dialog is shown. That requires a current activity that is not a
     * BaseSplashActivity and no dialog already showing in the alert manager. The dialog is given
     * to the manager before show(). Any exception is printed and gives false.
     */
    public static boolean showNewsAlert(String title, String content, String url, Intent intent) {
        try{
            BaseAppData baseAppData = BaseAppData.getAppData();
            Activity activity = baseAppData.getCurrentActivity();
            if(activity != null && !(activity instanceof BaseSplashActivity)) {
                AlertManager alertManager = baseAppData.getAlertManager();
                if(!alertManager.isDialogShowing()) {
                    Dialog dialog = createAlertDialog(activity, title, content, intent);
                    alertManager.setDialog(dialog);
                    dialog.show();
                    trackAlertEvent(activity.getApplicationContext(), "news_alert_show");
                    return true;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    static void trackAlertEvent(Context context, String label) {
        EventLogger.onEvent(context, "apn", label);
    }
}
