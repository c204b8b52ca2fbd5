/*
 * Names the favorite logout API and adds no parameters of its own.
 */
package com.taobao.munion.requests;

import com.taobao.munion.net.ApiRequest;

public class RefreshRequest extends ApiRequest{
    public RefreshRequest(){
        setApi("com.taobao.alimama.favorite.logout");
    }

}
