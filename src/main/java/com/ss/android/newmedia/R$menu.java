/*
 * Assigns the single menu name a compile-time int constant.
 */
package com.ss.android.newmedia;

public final class R$menu {
    public static final int browser_more = 2131689472;
}
