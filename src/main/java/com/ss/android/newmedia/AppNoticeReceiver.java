/*
 * Hands each received broadcast to the app-wide data object's alarm handler, logging any Exception
 * so it does not escape onReceive().
 */
package com.ss.android.newmedia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ss.android.common.util.Logger;

public class AppNoticeReceiver extends BroadcastReceiver {
   @Override
   public void onReceive(Context context, Intent intent) {
      try {
         BaseAppData.getAppData().handleAlarmIntent(context, intent);
      } catch (Exception e) {
         Logger.error("AppNoticeReceiver", "exception " + e);
      }

   }
}
