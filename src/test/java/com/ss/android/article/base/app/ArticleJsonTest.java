package com.ss.android.article.base.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A stream cell as ArticleQueryTask parses it (ArticleItem.parseJson over FeedItem.parseJson):
 * the fields the feed row and the detail page show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleJsonTest {

    private static final String CELL = "{\"group_id\":42,\"tag\":\"news\",\"behot_time\":1400000300,"
            + "\"share_url\":\"http://h/a/42/\",\"comment_count\":7,\"digg_count\":3,\"bury_count\":1,"
            + "\"repin_count\":2,\"user_digg\":1,\"user_bury\":0,\"title\":\"Solar laptop\","
            + "\"source\":\"Gadget Review\",\"abstract\":\"Eight hours indoors.\",\"url\":\"http://h/a/42/\","
            + "\"has_image\":true,\"article_type\":1,\"article_url\":\"http://h/w/42\",\"ban_comment\":1,"
            + "\"middle_image\":{\"url\":\"http://h/i/42.jpg\",\"width\":160,\"height\":120},"
            + "\"comment\":{\"comment_id\":555,\"user_name\":\"Mei Chen\",\"text\":\"Want one\"},"
            + "\"highlight\":{\"title\":[[0,5]],\"abstract\":[[2,3],[7,1]]}}";

    @Test
    public void cellTakesTheFieldsTheScreensShow() throws Exception {
        ArticleItem item = new ArticleItem(42);
        item.parseJson(new JSONObject(CELL));
        assertEquals("Solar laptop", item.title);
        assertEquals("Gadget Review", item.source);
        assertEquals("Eight hours indoors.", item.abstractText);
        assertEquals(1400000300L, item.behotTime);
        assertEquals(7, item.commentTotal);
        assertEquals(3, item.diggCount);
        assertEquals(2, item.repinCount);
        assertTrue(item.userDigg);
        assertFalse(item.userBury);
        assertTrue(item.banComment);
        assertTrue(item.isArticleWithUrl());
        assertEquals("http://h/a/42/?tt_from=weixin", item.getShareUrl("weixin"));
        assertEquals("http://h/i/42.jpg", item.middleImage.url);
        assertEquals(160, item.middleImage.width);
        // the hot comment under the row, kept as JSON for the cache
        assertEquals("Mei Chen", item.comment.screenName);
        assertEquals("Want one", item.comment.signature);
        assertEquals(555L, item.getTimeOffset());
        assertEquals(555L, new JSONObject(item.commentJson).getLong("comment_id"));
        // search highlights: [start, length] pairs become [start, end) ranges
        assertArrayEquals(new int[] {0, 5}, item.titleHighlights);
        assertArrayEquals(new int[] {2, 5, 7, 8}, item.abstractHighlights);
    }

    @Test
    public void brokenPartsAreDroppedAndTheRestKept() throws Exception {
        JSONObject json = new JSONObject(CELL);
        json.put("comment", new JSONObject("{\"comment_id\":0,\"text\":\"orphan\"}"));
        json.put("middle_image", new JSONObject("{\"width\":160}"));
        json.put("highlight", new JSONObject("{\"title\":[[4,2],[1,2]]}"));
        ArticleItem item = new ArticleItem(42);
        item.parseJson(json);
        assertNull(item.comment);
        assertEquals("", item.commentJson);
        assertNull(item.middleImage);
        assertEquals("", item.middleImageJson);
        assertNull(item.titleHighlights);
        assertEquals("Solar laptop", item.title);
    }
}
