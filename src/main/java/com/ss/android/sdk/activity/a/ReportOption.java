/*
 * Report option read from JSON; it is valid only with non-empty text and a type of zero or more.
 */
package com.ss.android.sdk.activity.a;

import com.ss.android.common.util.StringUtils;

public class ReportOption
{
    public String text;
    public int    type;


    public ReportOption() {
    }


    public boolean isValid() {
        return !StringUtils.isEmpty(text) && type >= 0;
    }
}
