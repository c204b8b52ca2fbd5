/* Stand-in for the ad SDK's HolderConfig: settings an item holder binds with. */
package com.umeng.newxp.common;

import android.graphics.BitmapFactory;

/**
 * Settings handed to an item holder with each bind; imageOption is how item images are decoded.
 */
public class HolderConfig {
    public BitmapFactory.Options imageOption = new BitmapFactory.Options();
}
