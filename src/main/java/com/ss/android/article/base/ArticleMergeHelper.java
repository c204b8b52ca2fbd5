/*
 * Merges a fetched article list against the object cache through ListMerger, with
 * ArticleFieldMerger updating each matched pair in place.
 */
package com.ss.android.article.base;

import com.ss.android.common.util.ObjectCache;
import com.ss.android.newmedia.ListMerger;
import com.ss.android.sdk.OnItemPairListener;

import java.util.List;

class ArticleMergeHelper {
    static final OnItemPairListener merger = new ArticleFieldMerger();
    
    public static List mergeArticles(ObjectCache cache, List articles) {
        return ListMerger.mergeItems(merger, cache, articles);
    }
    
    
}
