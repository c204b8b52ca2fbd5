/* Stand-in for the ad SDK's action bar setup: readies the by-name resource lookup the bar's items use. */
package com.umeng.newxp.view.common.actionbar;

import android.app.Activity;

import com.taobao.munion.restool.ResourceLookup;

/**
 * Prepares the action bar's items: they find their drawables by name through the resource
 * lookup, which needs the activity's context first.
 */
public class ActionBarSetup {

    public static void init(Activity activity) {
        ResourceLookup.init(activity);
    }
}
