package com.ss.android.article.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.article.base.app.ArticleEntry;
import com.ss.android.article.base.app.ArticleImageInfo;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.common.util.ObjectCache;
import com.ss.android.sdk.ContentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * How the list screens merge a fetched page into the cells they hold (ArticleRecentFragment,
 * SearchFragment, essay and image lists through ArticleAppData).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedMergeTest {

    private static ArticleEntry article(long id, String category) {
        ArticleItem item = new ArticleItem(id);
        item.behotTime = id * 100;
        ArticleEntry entry = new ArticleEntry(0);
        entry.setArticle(item, category);
        return entry;
    }

    private static ArticleEntry cell(int type, String key) {
        ArticleEntry entry = new ArticleEntry(type);
        entry.key = key;
        return entry;
    }

    private static List<String> keys(List entries) {
        List<String> keys = new ArrayList<String>();
        for (Object entry : entries) {
            keys.add(((ArticleEntry) entry).key);
        }
        return keys;
    }

    @Test
    public void refreshPutsUnseenEntriesInFrontAndLoadMoreAppendsOnlyUnseenOnes() {
        List items = new ArrayList(Arrays.asList(article(3, "news_tech"), article(2, "news_tech"),
                cell(9, "slot"), article(1, "news_tech")));
        ArticleEntry fresh3 = article(3, "news_tech");
        // top refresh, as ArticleRecentFragment does it: a refetched cell replaces its old copy
        List top = ItemMerger.mergeListsOrdered(items,
                new ArrayList(Arrays.asList(article(5, "news_tech"), article(4, "news_tech"), fresh3)),
                false);
        top.addAll(items);
        assertEquals(Arrays.asList("5", "4", "3", "2", "slot", "1"), keys(top));
        assertSame(fresh3, top.get(2));

        // bottom load / next search page: only cells the list does not hold yet, ads and
        // summaries by key too, a second ad slot (type 9) never, keyless cells always
        List page = Arrays.asList(article(2, "news_tech"), cell(1, "ad7"), cell(1, "ad7"),
                cell(9, "slot2"), article(0, "news_tech"), cell(2, null), cell(11, "2"));
        assertEquals(Arrays.asList("ad7", "0", null, "2"), keys(ArticleListUtils.filterNew(top, page)));
    }

    @Test
    public void refetchedArticleKeepsItsCellAndTheUsersState() {
        ObjectCache entries = new ObjectCache();
        ObjectCache articles = new ObjectCache();
        ArticleEntry first = article(7, "news_tech");
        first.article.title = "Old title";
        first.article.diggCount = 5;
        List kept = ItemMerger.mergeItems(entries, articles, Arrays.asList(first, cell(1, "ad1")));
        assertSame(first, kept.get(0));
        // the user diggs and reads it
        first.article.userDigg = true;
        first.article.diggCount = 6;
        first.article.markedRead = true;

        ArticleEntry again = article(7, "news_tech");
        again.article.title = "New title";
        again.article.diggCount = 5;
        again.article.commentTotal = 12;
        again.flags = 2;
        List merged = ItemMerger.mergeItems(entries, articles, Arrays.asList(again));
        ArticleEntry cell = (ArticleEntry) merged.get(0);
        assertSame(first, cell);
        assertEquals("New title", cell.article.title);
        assertEquals(12, cell.article.commentTotal);
        assertEquals(2, cell.flags);
        assertEquals(6, cell.article.diggCount);
        assertTrue(cell.article.userDigg);
        assertTrue(cell.article.markedRead);

        // a cell forgotten while its article lives on (the detail page holds it) is rebuilt
        // around that same article
        ArticleEntry other = article(7, "__favor__");
        entries.remove(other.key);
        ArticleEntry favCell = (ArticleEntry) ItemMerger.mergeItems(entries, articles,
                Arrays.asList(other)).get(0);
        assertSame(first.article, favCell.article);
        assertEquals("__favor__", favCell.keyword);
    }

    @Test
    public void refetchedEssayKeepsTheCachedItemAndTheUsersVote() {
        ObjectCache cache = new ObjectCache();
        ArticleImageInfo essay = new ArticleImageInfo(9, ContentType.ESSAY);
        essay.diggCount = 4;
        assertSame(essay, ArticleMergeHelper.mergeArticles(cache, Arrays.asList(essay)).get(0));
        essay.userBury = true;

        ArticleImageInfo again = new ArticleImageInfo(9, ContentType.ESSAY);
        again.diggCount = 3;
        again.userDigg = true;
        again.commentTotal = 8;
        again.content = "edited";
        List merged = ArticleMergeHelper.mergeArticles(cache, Arrays.asList(again));
        assertSame(essay, merged.get(0));
        assertEquals(4, essay.diggCount);
        assertEquals(8, essay.commentTotal);
        assertEquals("edited", essay.content);
        assertTrue(essay.userBury);
        assertFalse(essay.userDigg);
        assertEquals(1, essay.buryCount);
    }
}
