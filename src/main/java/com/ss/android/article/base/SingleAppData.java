/*
 * App data for a build showing a single category, which it names, and whose main activity class it
 * holds.
 */
package com.ss.android.article.base;

import android.content.Intent;

import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.common.AppContext;
import com.ss.android.newmedia.data.KeyValueEntry;

import java.util.ArrayList;
import java.util.List;

public class SingleAppData extends ArticleAppData {

    protected final String categoryName;
    private Class mainActivityClass;

    public SingleAppData(AppContext appContext, String packageName, String categoryName, String baseUrl, Class mainActivityClass) {
        super(appContext, packageName, baseUrl);
        this.categoryName = categoryName;
        this.mainActivityClass = mainActivityClass;
    }

    /**
     * Throws IllegalStateException unless the shared sAppData is a SingleAppData, including when
     * none has been set.
     */
    public static SingleAppData getInstance() {
        if (! (sAppData instanceof SingleAppData)) {
            throw new IllegalStateException("SingleAppData not init or invalid");
        }
        return (SingleAppData) sAppData;
    }

    public Intent getMainIntent() {
        // Each call builds a new intent aimed at the configured main activity.
        return new Intent(context, mainActivityClass);
    }

    protected List getLatestCategoryTimes() {
        // Returns one entry pairing this app's category name with the latest behot time that
        // ArticleCache reports for a null category.
        long time = ArticleCache.getInstance(context).getLatestBehotTime((String) null);
        KeyValueEntry entry = new KeyValueEntry();
        entry.key = categoryName;
        entry.value = time;
        List baseList = new ArrayList();
        baseList.add(entry);
        return baseList;
    }
}
