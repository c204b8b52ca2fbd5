package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ss.android.article.base.R;
import com.ss.android.article.c1100news.StartApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A video story's "Watch the video" link on its detail page opens the player, which fetches the
 * story's clip list from the server, resolves the clip URL and plays it; play/pause, size and back
 * work.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void videoLinkPlaysResolvedClip() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("view_single_id", true);
        intent.putExtra("item_id", 6000000009L);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        StartApp.settle(4000);
        WebView web = detail.currentPage.webView;
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        String link = page.replaceAll("(?s).*<a href=\"(bytedance://video[^\"]*)\".*", "$1").replace("&amp;", "&");
        detail.shouldOverrideUrlLoading(web, link);

        MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        StartApp.settle(3000);
        assertEquals(DataSource.toDataSource(System.getProperty("news.server") + "/video/6000000009.mp4"),
                shadowOf(player.mediaPlayer).getDataSource());
        assertTrue(player.mediaPlayer.isPlaying());

        player.findViewById(R.id.player_player_btn).performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        player.findViewById(R.id.player_player_btn).performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        player.findViewById(R.id.player_full_btn).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_full_layout).getVisibility());
        player.findViewById(R.id.player_back_btn).performClick();
        assertTrue(player.isFinishing());
    }
}
