package com.ss.android.article.base.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ss.android.article.base.app.ArticleEntry;
import com.ss.android.article.base.app.ArticleItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The local article store behind the feed (ArticleQueryTask saves each fetched page and reads the
 * cache first) and the detail page (getArticle).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleCacheTest {

    private static ArticleEntry cell(long id, String category, int comments) throws Exception {
        ArticleItem item = new ArticleItem(id);
        item.parseJson(new JSONObject("{\"behot_time\":" + id + ",\"title\":\"Story " + id + "\","
                + "\"source\":\"Tech Daily\",\"abstract\":\"About " + id + "\",\"has_image\":true,"
                + "\"comment_count\":" + comments + ",\"digg_count\":3,"
                + "\"comment\":{\"comment_id\":" + (id + 1)
                + ",\"user_name\":\"Mei Chen\",\"text\":\"Nice\"}}"));
        ArticleEntry entry = new ArticleEntry(0);
        entry.setArticle(item, category);
        return entry;
    }

    private static List<ArticleEntry> page(String category, long... ids) throws Exception {
        List<ArticleEntry> page = new ArrayList<ArticleEntry>();
        for (long id : ids) {
            page.add(cell(id, category, (int) (id / 100)));
        }
        return page;
    }

    private static List<Long> times(List entries) {
        List<Long> times = new ArrayList<Long>();
        for (Object entry : entries) {
            times.add(((ArticleEntry) entry).timestamp);
        }
        return times;
    }

    @Test
    public void savedPagesReadBackNewestFirstWithTheirFields() throws Exception {
        ArticleCache cache = ArticleCache.getInstance(RuntimeEnvironment.getApplication());
        // yesterday's page, then a refresh that reaches down to it: one span 400..100
        cache.saveArticleList(page("news_tech", 200, 100), "news_tech", 200, 100, true);
        cache.saveArticleList(page("news_tech", 400, 300, 200), "news_tech", 400, 200, true);

        boolean[] contiguous = new boolean[1];
        long[] refreshed = new long[1];
        List first = cache.queryCategory(0, 20, "news_tech", contiguous, refreshed);
        assertEquals(Arrays.asList(400L, 300L, 200L, 100L), times(first));
        assertTrue(contiguous[0]);
        assertTrue(refreshed[0] > 0);
        ArticleItem top = ((ArticleEntry) first.get(0)).article;
        assertEquals("Story 400", top.title);
        assertEquals("Tech Daily", top.source);
        assertEquals("About 400", top.abstractText);
        assertTrue(top.hasImage);
        assertEquals(4, top.commentTotal);
        assertEquals("Mei Chen", top.comment.screenName);
        assertEquals("Nice", top.comment.signature);

        // the next page starts at the bottom time of the one shown
        assertEquals(Arrays.asList(200L, 100L), times(cache.queryCategory(200, 2, "news_tech", null, null)));
    }

    @Test
    public void refetchKeepsTheUsersDiggAndTakesTheServersCounts() throws Exception {
        ArticleCache cache = ArticleCache.getInstance(RuntimeEnvironment.getApplication());
        List<ArticleEntry> shown = page("news_world", 500);
        ArticleItem mine = shown.get(0).article;
        mine.userDigg = true;
        mine.diggCount = 10;
        cache.saveArticleList(shown, "news_world", 0, 0, true);

        List<ArticleEntry> refetched = page("news_world", 500);
        refetched.get(0).article.title = "Story 500, updated";
        refetched.get(0).article.commentTotal = 12;
        cache.saveArticleList(refetched, "news_world", 0, 0, true);

        ArticleItem stored = cache.getArticle(500);
        assertEquals("Story 500, updated", stored.title);
        assertEquals(12, stored.commentTotal);
        assertEquals(10, stored.diggCount);
        assertTrue(stored.userDigg);
        assertTrue(refetched.get(0).article.userDigg);
    }

    @Test
    public void theNextTrimKeepsTheNewestFiftySearchWords() throws Exception {
        ArticleCache cache = ArticleCache.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 60; i++) {
            cache.insertSearchWord(0, "word " + i, 1000L * i);
        }
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle(); // the queued writes land
        }
        // the next launch starts a fresh cache, which trims at its first database use
        cache.lastShrinkTime = 0;
        List words = cache.getSearchWords(0, 100);
        assertEquals(50, words.size());
        assertEquals("word 60", words.get(0));
        assertEquals("word 11", words.get(49));
    }
}
