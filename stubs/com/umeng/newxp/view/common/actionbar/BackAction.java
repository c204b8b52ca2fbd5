/* Stand-in for the ad SDK's back action of a wall's action bar: goes back a page, or closes the wall when there is none. */
package com.umeng.newxp.view.common.actionbar;

import android.app.Activity;
import android.view.View;

import com.taobao.munion.actionbar.BackActionBarItem;
import com.taobao.munion.common.fragment.FragmentPageManager;

/**
 * The tree's BackActionBarItem for a wall activity: it pops a page while there is one, and
 * otherwise finishes the activity.
 */
public class BackAction extends BackActionBarItem {
    private final Activity activity;

    public BackAction(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void performAction(View v) {
        if (FragmentPageManager.getInstance().canGoBack()) {
            super.performAction(v);
        } else {
            activity.finish();
        }
    }
}
