// Stand-in for the sliding-menu library's closed listener (com.slidingmenu.lib.l).
package com.slidingmenu.lib;

/**
 * Told when the menu has closed.
 */
public interface l {
    void a();
}
