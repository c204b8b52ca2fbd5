/*
 * Names the favorites cookie sync API and sends the given item id list under itemIds, with a fixed
 * type of 1.
 */
package com.taobao.munion.requests;

import com.taobao.munion.net.ApiRequest;

public class FavoriteCookieSyncRequest extends ApiRequest{
    public static final String ITEM_IDS="itemIds"; 
    /**
     * 同步收藏列表信息请求
     * @param items 收藏的itemId列表
     */
    public FavoriteCookieSyncRequest(String items){
        setApi("com.taobao.alimama.favorite.synchronizeFavoritesCookie");
        addParam(ITEM_IDS, items);
        addParam("type", 1L);
    } 

}
