// Stand-in for the DX launcher's widget provider (com.dianxinos.launcher2.dxwidget.DXWidgetProvider).
package com.dianxinos.launcher2.dxwidget;

import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Home-screen widget provider. It passes each widget broadcast (update, enabled, disabled,
 * deleted) on to the app's widget client service, the one that answers g.ACTION_CLIENT.
 */
public class DXWidgetProvider extends AppWidgetProvider {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Intent query = new Intent(g.ACTION_CLIENT);
        query.setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services == null || services.isEmpty() || services.get(0).serviceInfo == null) {
            return;
        }
        Intent forward = new Intent(intent);
        forward.setComponent(new ComponentName(context.getPackageName(), services.get(0).serviceInfo.name));
        try {
            context.startService(forward);
        } catch (Exception e) {
            // a service that cannot be started in the background misses this event
        }
    }
}
