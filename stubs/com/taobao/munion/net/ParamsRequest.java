/* Stand-in for the ad SDK's parameters request: an ApiRequest to the ad data endpoint carrying only its own parameters. */
package com.taobao.munion.net;

/**
 * A request for ad material whose parameters are all the request says; it adds no common
 * parameters.
 */
public class ParamsRequest extends ApiRequest {

    @Override
    protected void addCommParams() {
    }

    @Override
    public String getApiUrl() {
        return "http://ex.example/api/exchange?";
    }
}
