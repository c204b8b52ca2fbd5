/* Stand-in for the ad SDK's ExchangeData: the JSON answer of an ad request. */
package com.umeng.newxp.net;

import org.json.JSONObject;

/**
 * The raw JSON an ad request answered with.
 */
public class ExchangeData {
    public JSONObject json;

    public ExchangeData(JSONObject json) {
        this.json = json;
    }
}
