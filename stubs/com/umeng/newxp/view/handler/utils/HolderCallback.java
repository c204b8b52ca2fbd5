/* Stand-in for the ad SDK's holder callback: told when a wall's item height changes. */
package com.umeng.newxp.view.handler.utils;

/**
 * Told by the wall's adapter when its items get a new height.
 */
public interface HolderCallback {
    void onItemHeightChanged(int height);
}
