/*
 * Names the favorites sync API and sends the item id list and password under the public key
 * constants, plus a fixed type of 1 as a long.
 */
package com.taobao.munion.requests;

import com.taobao.munion.net.ApiRequest;

public class FavoriteSyncRequest extends ApiRequest{
    public static final String ITEM_IDS="itemIds";
    public static final String PASSWORD="password";
    /**
     * 同步收藏列表信息请求
     * @param items 收藏的itemId列表
     * @param password 密码
     */
    public FavoriteSyncRequest(String items,String password){
        setApi("com.taobao.alimama.favorite.synchronizeFavorites");
        addParam(ITEM_IDS, items);
        addParam(PASSWORD,password);
        addParam("type", 1L);
    }

}
