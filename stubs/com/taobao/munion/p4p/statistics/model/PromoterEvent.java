/* Stand-in for the ad SDK's promoter statistics event: a tap on a promoted item. */
package com.taobao.munion.p4p.statistics.model;

/**
 * A promoted item was tapped; promoterId is the item's id.
 */
public class PromoterEvent {
    public final String promoterId;

    public PromoterEvent(String promoterId) {
        this.promoterId = promoterId;
    }

    @Override
    public String toString() {
        return "promoter " + promoterId;
    }
}
