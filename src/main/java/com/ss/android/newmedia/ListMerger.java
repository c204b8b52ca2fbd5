/*
 * Merges feed item lists by key. One path reuses cached instances, so each key maps to one shared
 * object. The other path drops items whose keys already appear in a reference list, and handles
 * items with isValid() true separately.
 */
package com.ss.android.newmedia;

import com.ss.android.common.util.ObjectCache;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.app.CellItem;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.OnItemPairListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListMerger {

    public static List mergeItems(OnItemPairListener pairListener,
                                  ObjectCache cache, List itemList)
    {
        return mergeItemsWithCache(pairListener, cache, itemList, true);
    }

    /**
     * Removed items pass through without caching. A key not yet cached stores and keeps the new
     * item. A cached key yields the cached instance, after the old/new pair is reported when
     * notifyPair is true. Null or empty input gives a new empty list.
     */
    public static List mergeItemsWithCache(OnItemPairListener pairListener,
                                           ObjectCache cache, List itemList, boolean notifyPair)
    {
        List mergeList = new ArrayList();
        if (itemList != null && !itemList.isEmpty()) {
            for (Object obj : itemList) {
                FeedItem item = (FeedItem) obj;
                if (item.isRemoved()) {
                    mergeList.add(item);
                    continue;
                }
                String key = item.getKey();
                FeedItem cacheItem = (FeedItem) cache.get(key);
                if (cacheItem == null) {
                    cache.put(key, item);
                    mergeList.add(item);
                    continue;
                }
                if (notifyPair) {
                    pairListener.onPairChanged(cacheItem, item);
                }
                mergeList.add(cacheItem);
            }
            return mergeList;
        }
        return mergeList;
    }

    public static List mergeUnique(List list1, List list2) {
        return mergeUniqueItems(list1, list2, false, true);
    }

    /**
     * An empty list2 gives a new empty list, and an empty list1 returns list2 itself. Example,
     * with ignoreList1 false: list1 [A, B] and list2 [B, C] keep only A, so list1 is rewritten to
     * [A] and list2 is returned.
     */
    public static List mergeUniqueItems(List list1, List list2, boolean ignoreList1, boolean ignoreRemove) {
        List mergeList = new ArrayList();
        if (list2 == null || list2.isEmpty()) {
            return mergeList;
        }
        if (list1 == null || list1.isEmpty()) {
            return list2;
        }
        HashMap map = new HashMap();
        HashMap removeMap = new HashMap();

        List list1_for_key = !ignoreList1 ? list1 : list2;
        List list2_for_key = !ignoreList1 ? list2 : list1;

        // index the keys of the reference list
        for (Object obj2 : list2_for_key) {
            CellItem item2 = (CellItem)obj2;
            String key2 = item2.getKey();
            // Items with isValid() true are never indexed. When ignoreRemove is false and the key
            // is non-empty, they go into removeMap, so a same-key item of that kind in the other
            // list is dropped.
            if (item2.isValid()) { // removed item
                if (!ignoreRemove && !StringUtils.isEmpty(key2)) {
                    removeMap.put(key2, item2);
                }
                continue;
            }
            if (StringUtils.isEmpty(key2))
                continue;
            if(!map.containsKey(key2)) {
                map.put(key2, item2);
            }
        }

        // process list1
        for (Object obj1 : list1_for_key) {
            CellItem item1 = (CellItem)obj1;
            String key1 = item1.getKey();
            if (item1.isValid()) { // removed item
                if (!ignoreRemove && !StringUtils.isEmpty(key1)) {
                    if (!removeMap.containsKey(key1)) {
                        removeMap.put(key1, item1);
                        mergeList.add(item1);
                    }
                    continue;
                }
                mergeList.add(item1);
                continue;
            }
            // Other items are kept only on the first occurrence of their key. Null and empty keys
            // are not filtered here, so the first such item is kept.
            if (!map.containsKey(key1)) {
                map.put(key1, item1);
                mergeList.add(item1);
            }
        }

        if (!ignoreList1) {
            list1.clear();
            list1.addAll(mergeList);
            return list2;
        }
        return mergeList;
    }
}
