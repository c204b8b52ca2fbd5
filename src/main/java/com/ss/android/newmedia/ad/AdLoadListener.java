/*
 * Declares one no-argument callback method, onLoaded, with no result.
 */
package com.ss.android.newmedia.ad;

public interface AdLoadListener {
    void onLoaded();
}
