package com.ss.android.article.base;

import com.ss.android.common.AppContext;

/**
 * The app data the program creates: the article app data of one news app whose main screen is
 * mainActivityClass and whose default feed is categoryName.
 */
public class AppData extends SingleAppData {

    public AppData(AppContext appContext, String packageName, String categoryName, String baseUrl,
            Class mainActivityClass) {
        super(appContext, packageName, categoryName, baseUrl, mainActivityClass);
    }

    /**
     * Fails fast if the shared instance was never created or is another subclass.
     */
    public static AppData getAppData() {
        if (!(sAppData instanceof AppData)) {
            throw new IllegalStateException("AppData not init or invalid");
        }
        return (AppData) sAppData;
    }
}
