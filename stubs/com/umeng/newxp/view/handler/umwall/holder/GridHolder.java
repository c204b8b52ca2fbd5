/* Stand-in for the ad SDK's GridHolder: the app grid item holder, drawn as the tree's BannerAppHolder draws it. */
package com.umeng.newxp.view.handler.umwall.holder;

/**
 * Holder the wall's view factory picks for an app shown in a grid cell; it binds like BannerAppHolder.
 */
public class GridHolder extends BannerAppHolder {

    protected GridHolder() {
    }
}
