// Stand-in for the sliding-menu library's click-to-close listener (com.slidingmenu.lib.j).
package com.slidingmenu.lib;

/**
 * Told when the user taps the content beside the open menu to close it, before it closes.
 */
public interface j {
    void a();
}
