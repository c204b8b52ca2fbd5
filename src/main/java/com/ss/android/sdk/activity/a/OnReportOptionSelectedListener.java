/*
 * Callback that receives the report reason the user picked.
 */
package com.ss.android.sdk.activity.a;

public interface OnReportOptionSelectedListener
{
    public void onOptionSelected(int reason);
}
