// Stand-in for the DX launcher's obfuscated widget manager (com.dianxinos.launcher2.dxwidget.d) handed to widget services.
package com.dianxinos.launcher2.dxwidget;

import android.content.ComponentName;
import android.content.Context;

/**
 * The widget manager a widget service gets with each event: a(provider) lists the ids of the
 * provider's widgets on the home screen.
 */
public class d extends DxWidgetManager {
    d(Context context) {
        super(context);
    }

    /** Ids of the widgets the provider has on the home screen. */
    public int[] a(ComponentName provider) {
        return appWidgetManager.getAppWidgetIds(provider);
    }
}
