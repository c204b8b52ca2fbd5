/* Stand-in for the ad SDK's obfuscated click action (com.umeng.newxp.controller.a$a): PromoterActions.Item. */
package com.umeng.newxp.controller;

import com.umeng.newxp.Promoter;

/**
 * PromoterActions.Item under the name the obfuscated callers use.
 */
public class a$a extends PromoterActions.Item {

    public a$a(Promoter promoter, int position) {
        super(promoter, position);
    }
}
