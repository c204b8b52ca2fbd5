/*
 * One raw resource ID, entry 0 under middle byte 0x06.
 */
package com.ss.android.article.base;

public final class R$raw
{

    public static final int comments_tpl = 0x7f060000;

    public R$raw()
    {
    }
}
