/*
 * Background task that stores one scheduled time in the "app_notify_info" preferences under
 * "last_scheduled_time".
 */
package com.ss.android.newmedia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

class LastScheduleSaveTask extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final long scheduledTime;

    public LastScheduleSaveTask(Context context, long scheduledTime) {
        this.context = context;
        this.scheduledTime = scheduledTime;
    }

    private Void saveLastScheduledTime(Void ... args) {
        if (context != null) {
            // The write holds NotifyService.scheduleLock, so it does not interleave with other
            // code synchronized on that lock. commit() writes synchronously, which happens off the
            // main thread here. A null context skips the write.
            synchronized (NotifyService.scheduleLock) {
                SharedPreferences sp = context.getSharedPreferences("app_notify_info",
                                                                    Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong("last_scheduled_time", scheduledTime);
                editor.commit();
            }
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void ... args) {
        return saveLastScheduledTime(args);
    }

}
