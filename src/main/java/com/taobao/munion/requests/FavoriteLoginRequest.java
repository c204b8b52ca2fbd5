/*
 * Names the favorite login API and sends the given code and password as parameters.
 */
package com.taobao.munion.requests;

import com.taobao.munion.net.ApiRequest;

public class FavoriteLoginRequest extends ApiRequest{

    public FavoriteLoginRequest(String code,String password){
        setApi("com.taobao.alimama.favorite.login");
        addParam("password", password);
        addParam("code", code);
    }

}
