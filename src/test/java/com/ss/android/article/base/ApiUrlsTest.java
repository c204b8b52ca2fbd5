package com.ss.android.article.base;

import static org.junit.Assert.assertTrue;

import com.ss.android.newmedia.ApiEndpoints;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

/**
 * Every endpoint is built once as host + path; the tasks append "?" queries to it (UrlBuilder) and
 * the news.server setting swaps the host, so each must be an absolute URL whose path ends in "/".
 * Login, password and phone endpoints go over https.
 */
public class ApiUrlsTest {

    @Test
    public void endpointsAreHostPlusSlashedPathAndCredentialsGoOverHttps() throws Exception {
        int count = 0;
        for (Class<?> type : new Class<?>[] {ApiEndpoints.class, ApiUrls.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != String.class) {
                    continue;
                }
                String url = (String) field.get(null);
                String name = field.getName();
                assertTrue(name + " = " + url, url.matches("https?://[a-z.]+/([^?/]+/)+(\\?.*)?"));
                if (name.startsWith("MOBILE_") || name.equals("REFRESH_CAPTCHA")) {
                    assertTrue(name + " = " + url, url.startsWith("https://"));
                }
                count++;
            }
        }
        assertTrue(count > 60);
    }
}
