/* Stand-in for the ad SDK's action-bar resource finder: the same static by-name lookup as com.taobao.munion.restool.ResourceLookup. */
package com.umeng.newxp.view.common.actionbar;

import com.taobao.munion.restool.ResourceLookup;

/**
 * Another name callers use for the static ResourceLookup: init, getLayoutId, getViewId and
 * getDrawableId are ResourceLookup's.
 */
public class ResourceFinder extends ResourceLookup {

    private ResourceFinder() {
    }
}
