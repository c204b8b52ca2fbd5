/* Stand-in for the ad SDK's ListHolder: the app list item holder, drawn as the tree's BannerAppHolder draws it. */
package com.umeng.newxp.view.handler.umwall.holder;

/**
 * Holder the wall's view factory picks for an app shown as a list row; it binds like BannerAppHolder.
 */
public class ListHolder extends BannerAppHolder {

    protected ListHolder() {
    }
}
