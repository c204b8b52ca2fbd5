/* Stand-in for the ad SDK's obfuscated holder settings (com.umeng.newxp.common.a): HolderConfig with the image options as d. */
package com.umeng.newxp.common;

import android.graphics.BitmapFactory;

/**
 * HolderConfig under the name the obfuscated holders use; d is the same object as imageOption.
 */
public class a_2 extends HolderConfig {
    public BitmapFactory.Options d = imageOption;
}
