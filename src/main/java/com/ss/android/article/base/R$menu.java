/*
 * Four menu resource IDs, 0x7f0f0000 to 0x7f0f0003, numbered in name order.
 */
package com.ss.android.article.base;

public final class R$menu
{

    public static final int browser_more = 0x7f0f0000;
    public static final int detail_tool = 0x7f0f0001;
    public static final int menu_detail = 0x7f0f0002;
    public static final int pgc = 0x7f0f0003;

    public R$menu()
    {
    }
}
