/*
 * Holds three integer resource identifiers as compile-time int constants, in the same pattern as
 * the dimension table.
 */
package com.ss.android.article.c1100news;

public final class R$integer {
    public static final int abc_max_action_buttons = 2131427328;
    public static final int config_slideAnimTime = 2131427329;
    public static final int mobile_max_length = 2131427330;
}
