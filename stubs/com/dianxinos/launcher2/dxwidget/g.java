// Stand-in for the DX launcher's widget client service base (com.dianxinos.launcher2.dxwidget.g).
package com.dianxinos.launcher2.dxwidget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that receives widget events and hands each, with a widget manager, to one method:
 * a = widgets deleted, b = update, c = disabled (last widget gone), d = enabled (first widget
 * added), e = the widget's own actions (ACTION_CLIENT, e.g. its buttons).
 */
public abstract class g extends Service {
    /** Action of the intents that the widget's own views and alarms send to the service. */
    public static final String ACTION_CLIENT = "android.appwidget.action.WidgetClientService";

    private d manager;

    @Override
    public void onCreate() {
        super.onCreate();
        manager = new d(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
            a(intent, manager);
        } else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            b(intent, manager);
        } else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) {
            c(intent, manager);
        } else if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action)) {
            d(intent, manager);
        } else if (ACTION_CLIENT.equals(action)) {
            e(intent, manager);
        }
        return START_NOT_STICKY;
    }

    public abstract void a(Intent intent, d manager);

    public abstract void b(Intent intent, d manager);

    public abstract void c(Intent intent, d manager);

    public abstract void d(Intent intent, d manager);

    public abstract void e(Intent intent, d manager);
}
