// Stand-in for the sliding-menu library's opened listener (com.slidingmenu.lib.n).
package com.slidingmenu.lib;

/**
 * Told when the menu has opened.
 */
public interface n {
    void a();
}
