/* Stand-in for the ad SDK's Slot model: an ad slot's id, layout and request settings. */
package com.taobao.munion.model;

/**
 * An ad slot as a request sees it.
 */
public class Slot {
    public String slotId;
    public int layoutType;
    /** Extra request parameters, "k1=v1&k2=v2". */
    public String slotActParams;
    public String psid;

    public String getSlotId() {
        return slotId;
    }

    public int getLayoutType() {
        return layoutType;
    }
}
