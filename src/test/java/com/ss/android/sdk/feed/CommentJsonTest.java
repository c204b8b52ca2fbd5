package com.ss.android.sdk.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/**
 * A comment of the detail page's lists, and the one a post returns (ItemStateHelper, ShareTask):
 * the fields its row shows. The list skips a comment whose parse throws.
 */
public class CommentJsonTest {

    @Test
    public void commentTakesWhatItsRowShowsWithFallbackNames() throws Exception {
        Comment comment = new Comment();
        comment.fromJson(new JSONObject("{\"comment_id\":91,\"group_id\":42,\"text\":\"Want one\","
                + "\"create_time\":1400000000,\"user_id\":1003,\"screen_name\":\"Mei Chen\","
                + "\"avatar_url\":\"http://h/u/1003.png\",\"user_verified\":true,\"digg_count\":4,"
                + "\"user_digg\":1,\"user_bury\":0}"));
        assertEquals(91L, comment.commentId);
        assertEquals(42L, comment.groupId);
        assertEquals("Want one", comment.signature);
        assertEquals("Mei Chen", comment.screenName);
        assertEquals("http://h/u/1003.png", comment.avatarUrl);
        assertEquals(1003L, comment.userId);
        assertTrue(comment.userVerified);
        assertEquals(4, comment.diggCount);
        assertTrue(comment.userDigged);
        assertFalse(comment.userBuried);
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(1400000000000L)),
                comment.dateString);

        // "id" wins over "comment_id", and user_name over screen_name
        comment.fromJson(new JSONObject("{\"id\":92,\"comment_id\":91,\"text\":\"x\","
                + "\"user_name\":\"Ann\",\"screen_name\":\"Other\"}"));
        assertEquals(92L, comment.commentId);
        assertEquals("Ann", comment.screenName);
    }

    @Test
    public void commentWithoutIdOrTextIsRefused() throws Exception {
        for (String json : new String[] {"{\"text\":\"no id\"}", "{\"id\":93}"}) {
            try {
                new Comment().fromJson(new JSONObject(json));
                fail(json);
            } catch (JSONException expected) {
            }
        }
    }
}
