/* Stand-in for the ad SDK's ImgListHolder: the image list item holder, drawn as the tree's ScratchItemHolder draws it. */
package com.umeng.newxp.view.handler.umwall.holder;

/**
 * Holder the wall's view factory picks for a shop item shown as an image row; it binds like ScratchItemHolder.
 */
public class ImgListHolder extends ScratchItemHolder {

    protected ImgListHolder() {
    }
}
