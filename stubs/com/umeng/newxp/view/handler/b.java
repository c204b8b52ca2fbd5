/* Stand-in for the ad SDK's obfuscated wall launcher (com.umeng.newxp.view.handler.b): requests a service's items; with no ads served there is no wall to show. */
package com.umeng.newxp.view.handler;

import android.app.Activity;

import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.XpListenersCenter;

import java.util.List;

/**
 * Opens the exchange wall of a service: its items are requested, and the wall would show once
 * some arrive. No ads are served, so the request ends empty; the listener, if any, hears the
 * result.
 */
public class b {

    public static void a(Activity activity, ExchangeDataService service,
            final XpListenersCenter.ExchangeDataRequestListener listener) {
        service.requestDataAsyn(activity, new XpListenersCenter.ExchangeDataRequestListener() {
            @Override
            public void dataReceived(int status, List promoters) {
                if (promoters == null || promoters.isEmpty()) {
                    android.util.Log.d("ExchangeWall", "no items, nothing to show");
                }
                if (listener != null) {
                    listener.dataReceived(status, promoters);
                }
            }
        }, true);
    }
}
