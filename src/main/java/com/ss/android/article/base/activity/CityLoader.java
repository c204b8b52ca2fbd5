package com.ss.android.article.base.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.CityEntry;
import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class CityLoader extends AsyncTask {
    private Context appContext;

    public CityLoader(Context ctx) {
        // Holds the application context so the task does not keep an activity alive.
        this.appContext = ctx.getApplicationContext();
    }

    /**
     * Seeds the cache from the bundled "name,value" array when it is empty, skipping blank or
     * short rows. A refresh is always requested unless that array is empty.
     */
    protected Integer loadCities(Integer... params) {
        ArticleCache cache = ArticleCache.getInstance(this.appContext);
        List<CityEntry> list = cache.getCities();
        if (list == null || list.size() <= 0) {
            String[] cities = this.appContext.getResources().getStringArray(R.array.city_list);
            list = new ArrayList();
            if (cities == null || cities.length <= 0) {
                return Integer.valueOf(0);
            }
            for (int i = 0; i < cities.length; i++) {
                String item = cities[i];
                if (!StringUtils.isEmpty(item)) {
                    String[] strArray = item.split(",");
                    if (!(strArray == null || strArray.length < 2)) {
                        ((List) list).add(new CityEntry(strArray[0], strArray[1]));
                    }
                }
            }
            cache.saveCities(list);
        }
        CityListLoadTask.fetchCityList(this.appContext);
        return Integer.valueOf(0);
    }

    protected Object doInBackground(Object[] params) {
        return loadCities((Integer[]) params);
    }
}
