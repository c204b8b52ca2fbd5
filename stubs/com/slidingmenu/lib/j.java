// Stand-in for the sliding-menu library's click-to-close listener (com.slidingmenu.lib.j).
package com.slidingmenu.lib;

/**
 * Told when the user taps the content beside the open menu to close it, before it closes. It keeps
 * the obfuscated names callers know it by (j, a()), as no name of the library's is known for it.
 */
public interface j {
    void a();
}
