package com.ss.android.article.base;

import java.util.List;

/**
 * Helpers for article feed lists.
 */
public class ArticleListUtils {

    /**
     * The entries of newItems that the list does not hold yet (by key, see ItemMerger), in order.
     */
    public static List filterNew(List items, List newItems) {
        return ItemMerger.mergeLists(items, newItems);
    }
}
