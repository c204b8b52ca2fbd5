package com.ss.android.article.c1100news;

import com.ss.android.newmedia.BaseAppData;

import java.lang.reflect.Field;

/**
 * Robolectric builds a new application for every test, all in one process, while the program sets
 * its app data once per process (BaseAppData.setAppData refuses a second one). Robolectric takes
 * this class by its name in place of NewsApplication; it lets go of the previous test's app data
 * first, so each test starts the program afresh.
 */
public class TestNewsApplication extends NewsApplication {

    @Override
    public void onCreate() {
        try {
            Field appData = BaseAppData.class.getDeclaredField("sAppData");
            appData.setAccessible(true);
            appData.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
