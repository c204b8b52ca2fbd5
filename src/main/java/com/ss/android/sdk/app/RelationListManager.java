/*
 * Loads a "users" list of BaseItem entries: the user's own list (no user id, login required) or
 * another user's (user_id added, no login). Each parsed page goes through preprocess, which swaps
 * entries for the copy in a static ObjectCache keyed by userId, so all managers share one object
 * per user. mergeData keeps only new entries not already loaded, and addFollow and removeFollow
 * change the loaded items and total.
 */
package com.ss.android.sdk.app;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.ObjectCache;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.sdk.feed.BaseItem;

public class RelationListManager extends LoginAwareUserListLoader {
    /**
     * Static, so one cache is shared across all instances.
     */
    protected static final ObjectCache sUserCache = new ObjectCache();
    protected final long userId;

    public RelationListManager(Context context, String baseUrl) {
        super(context, baseUrl, "users", true); // by myself
        userId = 0;
    }

    public RelationListManager(Context context, String baseUrl, long userId) {
        super(context, baseUrl, "users", false); // by other
        // Ids of zero or less are rejected; 0 is kept for the own list, where appendQueryParams
        // adds nothing.
        if (userId <= 0) {
            throw new IllegalArgumentException("invalid user_id: " + userId);
        }
        this.userId = userId;
    }

    /**
     * Returns the cached object when one exists, so callers must use the return value; it copies
     * fewer fields than preprocess (not isOfficial or lastUpdate).
     */
    public static BaseItem mergeUser(BaseItem item) {
        BaseItem existing = (BaseItem)sUserCache.get(item.userId);
        if (existing == null) {
            sUserCache.put(item.userId, item);
        } else {
            existing.isFollowing = item.isFollowing;

            // A createTime of 0 in new data keeps the known time.
            if (item.createTime > 0) {
                existing.createTime = item.createTime;
            }
            existing.userVerified = item.userVerified;
            item = existing;
        }
        return item;
    }
    
    protected BaseItem parseUser(JSONObject item) throws JSONException {
        return BaseItem.fromJson(item);
    }

    /**
     * Builds a new list in which a known user is replaced by the cached object after copying the
     * fresh fields into it.
     */
    @Override
    protected List preprocess(List list) {
        List newList = new ArrayList();
        if (list != null && !list.isEmpty()) {
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                BaseItem item = (BaseItem) iter.next();
                BaseItem existing = (BaseItem)sUserCache.get(item.userId);
                if (existing == null) {
                    sUserCache.put(item.userId, item);
                    newList.add(item);
                } else {
                    existing.isFollowing = item.isFollowing;
                    existing.isOfficial = item.isOfficial;                    
                    existing.lastUpdate = item.lastUpdate;

                    if (item.createTime > 0) {
                        existing.createTime = item.createTime;
                    }
                    existing.userVerified = item.userVerified;
                    newList.add(existing);
                }
            }
        }
        return newList;
    }

    @Override
    protected List mergeData(List items, List newItems) {
        // When either list is null or empty, newItems is returned unchanged, possibly null.
        if (items == null || items.isEmpty() || newItems == null || newItems.isEmpty()) {
            return newItems;
        }
        // Example: loaded ids {1, 2} and new ids [2, 3] return [3]; the loaded items are not part
        // of the result.
        Set ids = new HashSet();
        BaseItem item;
        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            item = (BaseItem) iter.next();
            ids.add(item.userId);
        }

        items = new ArrayList();
        iter = newItems.iterator();
        while (iter.hasNext()) {
            item = (BaseItem) iter.next();
            if (!ids.contains(item.userId)) {
                items.add(item);
            }
        }
        return items;
    }

    @Override
    protected void appendQueryParams(StringBuilder url) {
         if (userId > 0) {
             url.append("&user_id=").append(userId);
         }
    }

    @Override
    protected Object parseItem(JSONObject item) throws JSONException {
        return parseUser(item);
    }
    
    public void addFollow(BaseItem item) {
        if(item == null)
            return;
        boolean isAdd = true;
        // Moves the user to the front: a matching entry is removed and the item inserted at index
        // 0; total and the onInit refresh change only when no match existed.
        Iterator iter = items.iterator();
        while(iter.hasNext()) {
            BaseItem existItem = (BaseItem)iter.next();
            if(item.userId == existItem.userId) {
                iter.remove();
                isAdd = false;
                break;
            }
        }
        items.add(0, item);
        if(isAdd) {
            total++;
            try{
                BaseAppData.getAppData().onInit();
            }catch(Exception e){
                Logger.d("UserListManager", "refresh update when follow exception:"+e);
            }
        }
    }
    
    /**
     * Removes the first entry with the same userId and decrements total.
     */
    public void removeFollow(BaseItem item) {
        if(item == null)
            return;
        Iterator iter = items.iterator();
        while(iter.hasNext()) {
            BaseItem existItem = (BaseItem)iter.next();
            if(item.userId == existItem.userId) {
                iter.remove();
                break;
            }
        }
        total--;
    }
    
}
