package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.c1100news.SplashActivity;
import com.ss.android.article.c1100news.StartApp;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Reading aloud from the main list: an article row's menu offers "Read aloud", which starts the
 * engine and the player controller; the first article is spoken, the next one follows when it
 * completes, and the play button pauses and resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class TtsReadingTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void readsFirstArticleThenNextOnCompletion() throws Exception {
        // the device's engine has a Chinese voice
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        Activity main = StartApp.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        StartApp.settle(3000);
        View list = main.findViewById(R.id.listview);
        String first = ((TextView) list.findViewById(R.id.item_title)).getText().toString();
        main.findViewById(R.id.popicon).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.speech_layout).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Looper looper = Looper.getMainLooper();
        shadowOf(looper).idle();

        List<String> spoken = shadowOf(tts).getSpokenTextList();
        assertEquals(1, spoken.size());
        assertTrue(spoken.get(0), spoken.get(0).startsWith("。" + first + "。"));

        // the first utterance completed: the next article follows shortly after
        shadowOf(looper).idleFor(Duration.ofMillis(1500));
        spoken = shadowOf(tts).getSpokenTextList();
        assertEquals(2, spoken.size());
        assertTrue(spoken.get(1), !spoken.get(1).startsWith("。" + first + "。"));

        Dialog controller = StartApp.dialogWith(R.id.play_btn);
        TextView playText = (TextView) controller.findViewById(R.id.play_text);
        controller.findViewById(R.id.play_btn).performClick();
        assertTrue(shadowOf(tts).isStopped());
        assertEquals("Play", playText.getText().toString());
        shadowOf(looper).idleFor(Duration.ofMillis(3000));
        assertEquals(2, shadowOf(tts).getSpokenTextList().size());

        controller.findViewById(R.id.play_btn).performClick();
        spoken = shadowOf(tts).getSpokenTextList();
        assertEquals(3, spoken.size());
        assertEquals(spoken.get(1), spoken.get(2));
        assertEquals("Pause", playText.getText().toString());
    }
}
