/*
 * Pages through the users of one group from a JSON endpoint. fetchPage builds a URL with the group
 * id, page size and offset, parses the reply into UserInfo items and paging data, and records the
 * anonymous count. mergeData then drops users already held, so repeated pages do not duplicate
 * anyone.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.sdk.app.DataLoader;
import com.ss.android.sdk.app.ListResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListLoader extends DataLoader{

    private String baseUrl;
    private long groupId;
    /**
     * Set from the most recent successful page; failed pages leave it unchanged.
     */
    private int anonymousCount = 0;
    
    public UserListLoader(Context context, String baseUrl, long id) {
        super(context);
        this.baseUrl = baseUrl;
        groupId = id;
    }

    public int getAnonymousCount() {
        return anonymousCount;
    }

    @Override
    protected List mergeData(List curData, List newData) {
        if (curData != null && !curData.isEmpty() && newData != null && !newData.isEmpty()) {
            Set idSet = new HashSet();
            for (Iterator iterator = curData.iterator(); iterator.hasNext(); ) {
                UserInfo usrInfo = (UserInfo)iterator.next();
                idSet.add(Long.valueOf(usrInfo.userId));
            }

            List mergeList = new ArrayList();
            UserInfo usrInfo;            
            for (Iterator iterator = newData.iterator(); iterator.hasNext(); ) {
            	usrInfo = (UserInfo)iterator.next();
                if (!idSet.contains(Long.valueOf(usrInfo.userId))) {
                    mergeList.add(usrInfo);
                }
            }
            newData = mergeList;
        }
        
        return newData;
    }

    @Override
    protected boolean fetchPage(boolean isDown, String cursor, int position, ListResult result) throws Exception {
    	NetworkType nwType = NetworkUtils.getNetworkType2(context);
        boolean ret = false;

        if (nwType == NetworkType.NONE) {
            result.errorCode = 12;
        } else {
            int pageSize = getPageSize(true, nwType);
            // A non-positive page size falls back to 20.
            if (pageSize <= 0) {
                pageSize = 20;
            }

            UrlBuilder builder = new UrlBuilder(baseUrl);
            builder.addParam("id", groupId);
            builder.addParam("count", pageSize);
            // offset is the position supplied by the caller, not a page number.
            builder.addParam("offset", position);            

            String urlStr = builder.build();
            String resultStr = NetworkUtils.httpGet(0x32000, urlStr);
            if (StringUtils.isEmpty(resultStr)) {
                ret = false;                
            } else {
            	JSONObject resp = new JSONObject(resultStr);
                String msg = resp.getString("message");
                JSONObject dataObj = resp.getJSONObject("data");
                if (!"success".equals(msg)) {
                    if ("error".equals(msg) && "session_expired".equals(dataObj.optString("name"))) {
                        result.errorCode = 105;
                       ret = false;
                    } else {
                        Logger.d("UserListManager", "get user list failed: " + resultStr);
                        ret = false;
                    }
                } else {
                	JSONArray dataArray = dataObj.getJSONArray("data");
                    List dataList = new ArrayList();
                    for (int cnt = 0, size = dataArray.length(); cnt < size; cnt++) {
                        // Ids are not checked here, so entries with a missing or negative user_id
                        // are kept.
                        UserInfo user = UserInfo.fromJson(dataArray.getJSONObject(cnt), false);
                        if (user != null)
                            dataList.add(user);
                    }

                    result.items = dataList;
                    // cache_token becomes the cursor; missing paging keys read as empty, 0 or
                    // false.
                    result.cursor = dataObj.optString("cache_token");
                    result.total = dataObj.optInt("total_count");
                    result.hasMore = dataObj.optBoolean("has_more");
                    result.lastTime = dataObj.optLong("last_timestamp");
                    anonymousCount = dataObj.optInt("anonymous_count");
                    
                    ret = true;
                }
                
             }
        }
        
        return ret;
    }
}
