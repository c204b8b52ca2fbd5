/*
 * Forwards a tapped option view to the owner's selectOption; owner must be set before the first
 * click.
 */
package com.ss.android.sdk.activity.a;

import android.view.View;

class ReportOptionClickListener implements View.OnClickListener
{
    ReportActivity owner;


    @Override
    public void onClick(View component) {
        owner.selectOption(component);
    }
}
