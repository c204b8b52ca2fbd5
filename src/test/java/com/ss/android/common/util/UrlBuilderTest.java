package com.ss.android.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The query tasks build their GET urls with UrlBuilder. */
public class UrlBuilderTest {

    @Test
    public void startsQueryWithQuestionMarkThenJoinsWithAmpersand() {
        UrlBuilder builder = new UrlBuilder("http://h/api/news/");
        builder.addParam("category", "news_hot").addParam("count", 20).addParam("min_behot_time", 1400000000000L);
        assertEquals("http://h/api/news/?category=news_hot&count=20&min_behot_time=1400000000000",
                builder.build());
    }

    @Test
    public void continuesAQueryAlreadyInTheBaseUrl() {
        assertEquals("http://h/a/?utm=direct&uid=7",
                new UrlBuilder("http://h/a/?utm=direct").addParam("uid", 7).build());
        assertEquals("http://h/a/?uid=7",
                new UrlBuilder("http://h/a/?").addParam("uid", 7).build());
    }

    @Test
    public void encodesNamesAndValues() {
        assertEquals("http://h/s?q=a+b%26c%3D%E4%B8%AD&x%3Dy=1",
                new UrlBuilder("http://h/s").addParam("q", "a b&c=\u4e2d").addParam("x=y", "1").build());
    }

    @Test
    public void leavesOutParamsWithNullValue() {
        UrlBuilder builder = new UrlBuilder("http://h/s");
        builder.addParam("city", (String) null).addParam("a", "1");
        assertEquals("http://h/s?a=1", builder.build());
    }
}
