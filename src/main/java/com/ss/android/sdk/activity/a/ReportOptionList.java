/*
 * Wrapper that carries the parsed option list as obj of the success message.
 */
package com.ss.android.sdk.activity.a;

import java.util.List;

class ReportOptionList
{
    List options;


    public ReportOptionList() {
    }
}
