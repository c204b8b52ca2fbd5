/*
 * View holder base with a content view, a title and a checked flag that starts false.
 */
package com.ss.android.sdk.app;

import android.view.View;
import android.widget.TextView;

public class ItemHolder
{
    public boolean checked;
    public View    contentView;
    public TextView titleView;


    protected ItemHolder() {
        checked = false;
    }
}
