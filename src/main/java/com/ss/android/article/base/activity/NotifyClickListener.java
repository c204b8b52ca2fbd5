/*
 * Handles taps on the tips banner by hiding it. If a tip is pending, it logs tips_click and opens
 * the tip's scheme URL, falling back to the tip's own action when that fails. It then clears the
 * tip, so a later tap does nothing.
 */
package com.ss.android.article.base.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.AppUtil;

class NotifyClickListener
        implements View.OnClickListener
{
    final BaseListFragment owner;

    NotifyClickListener(BaseListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        view.setVisibility(View.GONE);
        FragmentActivity activity = this.owner.getActivity();
        if ((this.owner.tip != null) && (activity != null))
        {
            EventLogger.logEvent(activity, "notify", "tips_click");
            if (!AppUtil.tryOpenScheme(activity, this.owner.tip.openUrl, this.owner.tip.packageName))
                this.owner.tip.showAction(activity);
            this.owner.tip = null;
        }
    }
}
