/*
 * Merges freshly loaded feed entries with what is already held, so that one article or entry key
 * maps to one shared object. mergeItems runs each article entry against an entry cache and an
 * article cache and hands back the cached objects updated with the new data. mergeListsOrdered
 * joins two entry lists and drops entries whose type-specific key already appears. The private
 * copy helpers do the field updates: feed fields are overwritten, and article fields are merged so
 * that user actions and counts are not lost.
 */
package com.ss.android.article.base;

import com.ss.android.article.base.app.ArticleEntry;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.common.util.ObjectCache;
import com.ss.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemMerger
{

    public ItemMerger()
    {
    }

    /**
     * Returns a new list in input order; a null or empty input gives an empty list. Both caches
     * are written as a side effect.
     */
    public static List mergeItems(ObjectCache entryCache, ObjectCache articleCache, List list)
    {
        List result = new ArrayList();
        if(list != null && !list.isEmpty())
        {
            boolean checked = false;
            boolean isPgc = false;
            for(ArticleEntry entry : (List<ArticleEntry>)list)
            {
                // Entries that are not articles pass through unchanged and are not cached.
                if(!entry.isArticle())
                {
                    result.add(entry);
                    continue;
                }
                // the first article entry decides whether this is a pgc list
                if(!checked)
                {
                    checked = true;
                    isPgc = "__pgc__".equals(entry.keyword);
                }
                ArticleEntry cachedEntry = (ArticleEntry)entryCache.get(entry.key);
                String articleKey = entry.article.getKey();
                // Unknown entry key: if the article cache holds a different object for the same
                // article key, that cached article is updated from the new one and wrapped in a
                // fresh entry carrying the new feed fields, so holders of the cached article see
                // the change. Otherwise the new article becomes the cached one.
                if(cachedEntry == null)
                {
                    ArticleItem cachedArticle = (ArticleItem)articleCache.get(articleKey);
                    if(cachedArticle != null && cachedArticle != entry.article)
                    {
                        copyArticleFields(cachedArticle, entry.article);
                        if(isPgc)
                            cachedArticle.sequence = entry.article.sequence;
                        ArticleEntry mergedEntry = new ArticleEntry(0);
                        mergedEntry.setArticle(cachedArticle, entry.keyword);
                        copyFeedFields(mergedEntry, entry);
                        entry = mergedEntry;
                    } else
                    {
                        articleCache.put(articleKey, entry.article);
                    }
                    // Stores the entry actually returned, either the incoming one or the new
                    // wrapper.
                    entryCache.put(entry.key, entry);
                    result.add(entry);
                } else
                {
                    // Known entry key: the cached entry object is kept and refreshed in place, and
                    // the incoming entry is discarded.
                    copyFeedFields(cachedEntry, entry);
                    copyArticleFields(cachedEntry.article, entry.article);
                    if(isPgc)
                        cachedEntry.article.sequence = entry.article.sequence;
                    result.add(cachedEntry);
                }
            }
        }
        return result;
    }

    public static List mergeLists(List list, List list1)
    {
        return mergeListsOrdered(list, list1, true);
    }

    /**
     * Result rules: a null or empty list1 gives a new empty list whatever list holds, and a null
     * or empty list returns list1 as it is. Otherwise, with flag true, the result is a new list of
     * list1's entries not already in list, and list is untouched. With flag false, list is
     * rewritten in place to keep only its entries not in list1, and list1 itself is returned.
     */
    public static List mergeListsOrdered(List list, List list1, boolean flag)
    {
        List merged = new ArrayList();
        if(list1 != null && !list1.isEmpty())
        {
            if(list != null && !list.isEmpty())
            {
                HashMap articleMap = new HashMap();
                HashMap type1Map = new HashMap();
                HashMap type7Map = new HashMap();
                HashMap type11Map = new HashMap();
                boolean skipType9 = false;
                List sourceList;
                List existingList;
                if(!flag)
                {
                    sourceList = list;
                    existingList = list1;
                } else
                {
                    sourceList = list1;
                    existingList = list;
                }
                // Indexes the existing list by key for entry types 0, 1, 7 and 11. Entries with an
                // empty key are not indexed, and a single keyed type-9 entry marks type 9 as
                // already present.
                for(ArticleEntry entry : (List<ArticleEntry>)existingList)
                {
                    String key = entry.key;
                    if(!StringUtils.isEmpty(key))
                    {
                        int type = entry.type;
                        if(type == 0)
                        {
                            articleMap.put(key, entry);
                            continue;
                        }
                        if(type == 1)
                        {
                            type1Map.put(key, entry);
                            continue;
                        }
                        if(type == 7)
                        {
                            type7Map.put(key, entry);
                            continue;
                        }
                        if(type == 9)
                        {
                            skipType9 = true;
                            continue;
                        }
                        if(type == 11)
                            type11Map.put(key, entry);
                    }
                }
                // Each source entry of a mapped type is kept only if its key is not yet in that
                // type's map, and is then added to it, so duplicates inside the source are dropped
                // too. Example: the existing list holds a type-0 entry with key a and a type-9
                // entry; the source holds type-0 a, type-0 b, type-0 b, a type-9 entry and a
                // type-3 entry with key x; the result is b and the type-3 entry.
                for(ArticleEntry entry : (List<ArticleEntry>)sourceList)
                {
                    HashMap map = null;
                    int type = entry.type;
                    String key = entry.key;
                    if(type == 0)
                    {
                        map = articleMap;
                    } else
                    if(type == 1)
                    {
                        map = type1Map;
                    } else
                    if(type == 7)
                    {
                        map = type7Map;
                    } else
                    {
                        // Type 9 is dropped whatever its key once the existing list had one; other
                        // unmapped types fall through and are always kept.
                        if(type == 9 && skipType9)
                            continue;
                        if(type == 11)
                            map = type11Map;
                    }
                    // Entries with an empty key are kept even for mapped types.
                    if(!StringUtils.isEmpty(key) && map != null)
                    {
                        if(!map.containsKey(key))
                        {
                            map.put(key, entry);
                            merged.add(entry);
                        }
                        continue;
                    }
                    merged.add(entry);
                }
                if(flag)
                {
                    list1 = merged;
                } else
                {
                    list.clear();
                    list.addAll(merged);
                }
            }
        } else
        {
            list1 = merged;
        }
        return list1;
    }

    /**
     * Copies the eight display and timing fields of a feed entry from the second argument onto the
     * first; the entry's article and key are left alone.
     */
    private static void copyFeedFields(ArticleEntry articleentry, ArticleEntry articleentry1)
    {
        articleentry.timestamp = articleentry1.timestamp;
        articleentry.flags = articleentry1.flags;
        articleentry.sortTime = articleentry1.sortTime;
        articleentry.sourceName = articleentry1.sourceName;
        articleentry.sourceIcon = articleentry1.sourceIcon;
        articleentry.sourceUrl = articleentry1.sourceUrl;
        articleentry.titleMarks = articleentry1.titleMarks;
        articleentry.abstractMarks = articleentry1.abstractMarks;
    }

    /**
     * Updates the first article from the second, and does nothing if either is null or both are
     * the same object.
     */
    private static void copyArticleFields(ArticleItem articleitem, ArticleItem articleitem1)
    {
        if(articleitem != null && articleitem1 != null && articleitem != articleitem1)
        {
            // A vote is taken from the incoming article only while the held one has none, so an
            // existing digg or bury is never cleared or switched.
            if(!articleitem.userDigg && !articleitem.userBury && (articleitem1.userDigg || articleitem1.userBury))
            {
                articleitem.userDigg = articleitem1.userDigg;
                articleitem.userBury = articleitem1.userBury;
            }
            // Read state only moves from false to true.
            if(articleitem1.markedRead)
                articleitem.markedRead = articleitem1.markedRead;
            // Counts keep the larger value, so an older response cannot lower them: a held digg
            // count of 12 and an incoming 10 stays 12.
            if(articleitem.buryCount < articleitem1.buryCount)
                articleitem.buryCount = articleitem1.buryCount;
            if(articleitem.diggCount < articleitem1.diggCount)
                articleitem.diggCount = articleitem1.diggCount;
            // From here to groupFlags, every field is overwritten with the incoming value,
            // including nulls.
            articleitem.repinCount = articleitem1.repinCount;
            articleitem.goDetailCount = articleitem1.goDetailCount;
            articleitem.commentTotal = articleitem1.commentTotal;
            articleitem.source = articleitem1.source;
            articleitem.title = articleitem1.title;
            articleitem.url = articleitem1.url;
            articleitem.displayUrl = articleitem1.displayUrl;
            articleitem.displayTitle = articleitem1.displayTitle;
            articleitem.city = articleitem1.city;
            articleitem.keywords = articleitem1.keywords;
            articleitem.publishTime = articleitem1.publishTime;
            articleitem.shareUrl = articleitem1.shareUrl;
            articleitem.lastRefreshAt = articleitem1.lastRefreshAt;
            articleitem.lastUpdate = articleitem1.lastUpdate;
            articleitem.hot = articleitem1.hot;
            articleitem.hasImage = articleitem1.hasImage;
            articleitem.hasVideo = articleitem1.hasVideo;
            articleitem.imageListJson = articleitem1.imageListJson;
            articleitem.imageList = articleitem1.imageList;
            articleitem.commentJson = articleitem1.commentJson;
            articleitem.comment = articleitem1.comment;
            articleitem.largeImageJson = articleitem1.largeImageJson;
            articleitem.largeImage = articleitem1.largeImage;
            articleitem.middleImageJson = articleitem1.middleImageJson;
            articleitem.middleImage = articleitem1.middleImage;
            articleitem.groupType = articleitem1.groupType;
            articleitem.subjectLabel = articleitem1.subjectLabel;
            articleitem.itemVersion = articleitem1.itemVersion;
            articleitem.subjectGroupId = articleitem1.subjectGroupId;
            articleitem.articleType = articleitem1.articleType;
            articleitem.articleSubType = articleitem1.articleSubType;
            articleitem.articleUrl = articleitem1.articleUrl;
            articleitem.articleAltUrl = articleitem1.articleAltUrl;
            articleitem.preloadWeb = articleitem1.preloadWeb;
            articleitem.sequence = articleitem1.sequence;
            articleitem.natantLevel = articleitem1.natantLevel;
            articleitem.groupFlags = articleitem1.groupFlags;
            // The impression flag is sticky like markedRead, and the two times keep the later
            // value.
            if(articleitem1.hasImpression)
                articleitem.hasImpression = articleitem1.hasImpression;
            if(articleitem1.readTime > articleitem.readTime)
                articleitem.readTime = articleitem1.readTime;
            if(articleitem1.adShowTime > articleitem.adShowTime)
                articleitem.adShowTime = articleitem1.adShowTime;
        }
    }
}
