package com.ss.android.common.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ss.android.common.util.StringTransformer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** With -Dnews.server set, every http(s) URL the program builds goes to that server instead. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlReplacerTest {

    @After
    public void clearProperty() {
        System.clearProperty(UrlReplacer.SERVER_PROPERTY);
    }

    private UrlReplacer replacer() {
        return UrlReplacer.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void replacesSchemeHostAndPortKeepingPathAndQuery() {
        System.setProperty("news.server", "http://127.0.0.1:8080");
        StringTransformer processor = replacer();
        assertEquals("http://127.0.0.1:8080/2/article/v25/stream/?category=news_hot&count=20",
                processor.transform("https://is.example.com:443/2/article/v25/stream/?category=news_hot&count=20"));
        assertEquals("http://127.0.0.1:8080/", replacer().replaceUrl("http://m.example.com"));
    }

    @Test
    public void leavesNonHttpUrlsAlone() {
        System.setProperty("news.server", "http://127.0.0.1:8080");
        assertEquals("file:///android_asset/article/index.html",
                replacer().replaceUrl("file:///android_asset/article/index.html"));
        assertEquals("sslocal://detail?groupid=1", replacer().replaceUrl("sslocal://detail?groupid=1"));
    }

    @Test
    public void leavesUrlsAsBuiltWithoutTheProperty() {
        assertEquals("http://m.example.com/a?b=1", replacer().replaceUrl("http://m.example.com/a?b=1"));
        System.setProperty("news.server", "");
        assertEquals("http://m.example.com/a?b=1", replacer().replaceUrl("http://m.example.com/a?b=1"));
    }
}
