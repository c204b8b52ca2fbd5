/* Stand-in for the ad SDK's obfuscated promoter statistics event (com.taobao.munion.p4p.statistics.model.a): PromoterEvent. */
package com.taobao.munion.p4p.statistics.model;

/**
 * PromoterEvent under the name the obfuscated callers use.
 */
public class a extends PromoterEvent {

    public a(String promoterId) {
        super(promoterId);
    }
}
