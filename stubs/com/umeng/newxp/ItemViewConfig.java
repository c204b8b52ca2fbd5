/* Stand-in for the ad SDK's ItemViewConfig: the per-wall item view settings a view factory is given. */
package com.umeng.newxp;

/**
 * Settings for item views. The only factory in the tree ignores it and picks the view class by
 * style, so it carries nothing.
 */
public class ItemViewConfig {
}
