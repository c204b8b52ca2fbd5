/*
 * Click handler for the browser's "more" button. It builds a popup menu anchored to the activity's
 * rightText view and hands item clicks to the activity's menuItemClickListener.
 */
package com.ss.android.sdk.activity;

import android.view.View;

class BrowserMoreClickListener
    implements android.view.View.OnClickListener
{

    final BrowserActivity activity;

    BrowserMoreClickListener(BrowserActivity browseractivity)
    {
        super();

        activity = browseractivity;
    }

    public void onClick(View view)
    {
        // A new menu is inflated on every click. Any exception while building or showing it is
        // swallowed, so the click then does nothing.
        try
        {
            android.support.v7.widget.PopupMenu popupmenu = new android.support.v7.widget.PopupMenu(activity, activity.rightText);
            popupmenu.inflate(com.ss.android.newmedia.R.menu.browser_more);
            popupmenu.setOnMenuItemClickListener(activity.menuItemClickListener);
            popupmenu.show();
        }
        catch(Exception exception) { }
    }
}
