/*
 * View tag for one report option row: its container, label and reason id.
 */
package com.ss.android.sdk.activity.a;

import android.view.View;
import android.widget.TextView;

class ReportOptionHolder
{
    public View     container;
    public TextView label;
    public int      reasonId;


    private ReportOptionHolder() {
    }
}
