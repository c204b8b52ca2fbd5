/* Stand-in for the ad SDK's obfuscated click handler (com.umeng.newxp.controller.b): ClickDispatcher.dispatch as b.a. */
package com.umeng.newxp.controller;

import android.content.Context;

/**
 * ClickDispatcher under the name the obfuscated callers use.
 */
public class b {

    public static void a(PromoterActions.Item action, Context context, ExchangeDataService service,
            boolean fromButton, int position) {
        ClickDispatcher.dispatch(action, context, service, fromButton, position);
    }
}
