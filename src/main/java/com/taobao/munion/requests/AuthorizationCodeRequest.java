/*
 * Sends an OAuth 2.0 authorization-code grant by POST to the token host from MunionConfigManager.
 * The grant carries the code, the app key and secret as client credentials, and the out-of-band
 * redirect value. The constructor fills the parameters; sendRequest builds the property, encodes
 * the parameters as the body and hands both to NetworkManager.
 */
package com.taobao.munion.requests;

import com.taobao.munion.common.MunionConfigManager;
import com.taobao.munion.net.ApiProperty;
import com.taobao.munion.net.ApiRequest;
import com.taobao.munion.net.BizResponse;
import com.taobao.munion.net.NetworkManager;

public class AuthorizationCodeRequest extends ApiRequest{
    
    public AuthorizationCodeRequest(String code,String app_key,String app_secret){
        addParam("code", code);
        addParam("client_id", app_key);
        addParam("client_secret", app_secret);
        addParam("grant_type", "authorization_code");
        addParam("redirect_uri", "urn:ietf:wg:oauth:2.0:oob");
    }
    /**
     * Left empty, so only the five grant parameters set in the constructor are sent.
     */
    @Override
    protected void addCommParams() {
    }

    @Override
    public String getApiUrl() {
        return MunionConfigManager.getInstance().getTopTokenHost();
    }

    @Override
    public BizResponse sendRequest() {
        BizResponse response = null;
        // A failure in setup, encoding or execute is printed, and the method then returns null
        // instead of a response.
        try {
            setupApiProperty();
            String data = getGetData();
            // 设置Post发送的data数据
            mApiProperty.setPostData(data.getBytes("utf-8"));

            // 发送请求,返回结果
            response = (BizResponse) NetworkManager.getInstance().execute(this, mApiProperty);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
    @Override
    protected void setupApiProperty() {
        mApiProperty = new ApiProperty();
        mApiProperty.setNeedSign(false);
        mApiProperty.setPost(true);
        setCommonHeaders(mApiProperty);
    }

}
