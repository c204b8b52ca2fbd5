package com.ss.android.article.c1100news;

import com.ss.android.article.base.AppData;
import com.ss.android.article.base.DayNightResourceMap;
import com.ss.android.article.base.HttpCacheApplication;
import com.ss.android.article.base.activity.MainActivity;
import com.ss.android.common.net.UrlReplacer;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.sdk.app.ThemeUtils;

/**
 * The program's application: creates its app data, whose main screen is MainActivity and whose
 * first feed is the recommended stream.
 */
public class NewsApplication extends HttpCacheApplication {

    public NewsApplication() {
        super("news_article", "143", "143", 143);
    }

    @Override
    public void onCreate() {
        // requests go through UrlReplacer, which honours the news.server setting
        NetworkUtils.setUrlProcessor(UrlReplacer.getInstance(this));
        // night mode looks each themed resource up in this day-to-night table
        ThemeUtils.setOverrideMap(DayNightResourceMap.getNightResourceMap());
        super.onCreate();
    }

    @Override
    protected BaseAppData createAppConfig() {
        return new AppData(this, getPackageName(), "__all__", null, MainActivity.class);
    }
}
