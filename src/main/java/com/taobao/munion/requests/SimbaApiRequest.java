/*
 * Sends to a URL given by the caller on a fixed host. It uses headers from setAntiHeaders built
 * with the token instead of the common headers, and adds no common parameters.
 */
package com.taobao.munion.requests;

import com.taobao.munion.net.ApiProperty;
import com.taobao.munion.net.ApiRequest;

public class SimbaApiRequest extends ApiRequest{
    
    String apiUrl;
    String token;
    
    public SimbaApiRequest(String apiUrl,String token){
        super();
        this.apiUrl = apiUrl;
        this.token = token;
    }
    @Override
    protected void addCommParams() {

    }

    @Override
    public String getApiUrl() {
        return apiUrl;
    }

    @Override
    protected void setupApiProperty() {
        mApiProperty = new ApiProperty();
        mApiProperty.setHost("simba.taobao.com");
        setAntiHeaders(mApiProperty,token);
    }

}
