/*
 * Builds a signed POST that adds an item or shop through the favorite host from
 * MunionConfigManager. The constructor puts all call parameters into a sorted map, signs them with
 * the app secret through OauthApi, and copies the map and its sign into the request pairs.
 * sendRequest refuses to send if signing failed. setupApiProperty attaches OAuth request
 * parameters built from the stored context, key, secret and token.
 */
package com.taobao.munion.requests;

import android.content.Context;

import com.taobao.munion.common.MunionConfigManager;
import com.taobao.munion.net.ApiProperty;
import com.taobao.munion.net.ApiRequest;
import com.taobao.munion.net.BizResponse;
import com.taobao.munion.net.NetworkManager;
import com.taobao.munion.oauth.OauthApi;

import java.util.TreeMap;

public class FavoriteAddRequest extends ApiRequest{
    public static final String SHOP="SHOP";
    public static final String ITEM="ITEM";
    Context context;
    String appKey;
    String appSecret;
    String accessToken;
    /**
     * Set only when buildSignature throws, and checked first in sendRequest.
     */
    private boolean signFailed;
    /**
     * 添加收藏请求, 参数按hmac方式签名
     *
     * @param type {@link FavoriteAddRequest#SHOP},{@link FavoriteAddRequest#ITEM}
     */
    public FavoriteAddRequest(String app_key,
            String app_secret,
            Context context,
            String session,
            String numId, 
            String type,
            String accessToken) {

        this.appKey=app_key;
        this.appSecret=app_secret;
        this.context=context;
        this.accessToken=accessToken;
        
        // A TreeMap keeps its keys sorted, so the signer always receives the parameters in
        // alphabetical key order, whatever order the puts use.
        TreeMap<String,String> map = new TreeMap<String,String>();
        // The current time in milliseconds since the epoch, as text.
        map.put("timestamp", Long.toString(System.currentTimeMillis()));
        map.put("v", "2.0"); 
        map.put("app_key", app_key);
        map.put("method", "taobao.favorite.add");//方法名
        map.put("format", "json");// 返回结果为json格式
        map.put("sign_method", "hmac");
        map.put("session", session);
        map.put("item_numid", numId);
        map.put("collect_type",type);
        map.put("shared", "false");//是否共享
        String sign=null;
        try {
            sign = OauthApi.buildSignature(map, app_secret);
        } catch (Exception e) {
            e.printStackTrace();
            signFailed = true;
        }
        // sign is put in after signing, so it is not part of its own input; if signing failed it
        // is stored as null.
        map.put("sign", sign);
        mRequestPairs.putAll(map);
    } 
    

    @Override
    protected void addCommParams() {

    } 

    @Override
    public String getApiUrl() {
        return MunionConfigManager.getInstance().getTopFavHost();
    }

    /**
     * Params go in a UTF-8 POST body built from getGetData. Returns null without sending if
     * signing failed, or if setup, encoding or execute throws.
     */
    @Override
    public BizResponse sendRequest() {
        BizResponse response = null;
        if (signFailed) {
            return null;
        }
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
        // The stored context, key, secret and token are used only here, to build the OAuth request
        // parameters.
        mApiProperty.setRequestParams(OauthApi.buildRequestParams(context,appKey,appSecret,accessToken));
        setCommonHeaders(mApiProperty);
    }

}
