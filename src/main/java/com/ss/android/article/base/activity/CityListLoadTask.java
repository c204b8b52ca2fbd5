package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.os.Message;

import com.ss.android.article.base.app.CityEntry;
import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the city list from the cache plus the device locality, posts it, then refreshes the cache
 * from the network.
 */
public class CityListLoadTask extends JsonUtils {
    /**
     * Shared across instances; -1 means not yet read from preferences.
     */
    private static long lastFetchTime = -1;
    private Context appContext;
    private SafeHandler handler;

    public CityListLoadTask(Context context, SafeHandler safeHandler) {
        this.handler = safeHandler;
        this.appContext = context.getApplicationContext();
    }

    /**
     * Class-level synchronized so two tasks never fetch at once.
     */
    public static synchronized void fetchCityList(Context context) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            long currentTimeMillis = System.currentTimeMillis();
            // Lazy load of the stored time; negative values become 0 and future values are clamped
            // to now, so a bad clock can't block refetching forever.
            if (lastFetchTime < 0) {
                synchronized ("misc_config") {
                    lastFetchTime = context.getSharedPreferences("misc_config", 0).getLong("article_fetch_city_time", 0);
                    if (lastFetchTime < 0) {
                        lastFetchTime = 0;
                    } else if (lastFetchTime > currentTimeMillis) {
                        lastFetchTime = currentTimeMillis;
                    }
                }
            }
            // refetch at most every six hours
            if (currentTimeMillis - lastFetchTime >= 21600000) {
                try {
                    // Response is capped at 204800 bytes (200 KB).
                    String response = NetworkUtils.httpGet(204800, "http://api.example/2/article/city/");
                    if (!StringUtils.isEmpty(response)) {
                        JSONObject jSONObject = new JSONObject(response);
                        if ("success".equals(jSONObject.optString("message"))) {
                            JSONArray groups = jSONObject.optJSONArray("data");
                            // A missing "data" array makes groups null and throws here; the outer
                            // catch logs it.
                            int length = groups.length();
                            List arrayList = new ArrayList();
                            for (int i = 0; i < length; i++) {
                                JSONObject group = groups.optJSONObject(i);
                                if (group != null) {
                                    String groupName = group.optString("name");
                                    if (!StringUtils.isEmpty(groupName)) {
                                        JSONArray cityNames = group.optJSONArray("cities");
                                        if (cityNames != null) {
                                            int cityCount = cityNames.length();
                                            for (int j = 0; j < cityCount; j++) {
                                                String cityName = cityNames.optString(j);
                                                if (!StringUtils.isEmpty(cityName)) {
                                                    arrayList.add(new CityEntry(cityName, groupName));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // An empty parsed list leaves the existing cache untouched, but the
                            // fetch time is still recorded.
                            if (arrayList.size() > 0) {
                                ArticleCache instance = ArticleCache.getInstance(context);
                                instance.clearCities();
                                instance.saveCities(arrayList);
                            }
                            lastFetchTime = System.currentTimeMillis();
                            synchronized ("misc_config") {
                                SharedPreferences.Editor edit = context.getSharedPreferences("misc_config", 0).edit();
                                edit.putLong("article_fetch_city_time", lastFetchTime);
                                edit.commit();
                            }
                        }
                    }
                } catch (Throwable th) {
                    Logger.debug("GetCityListThread", "get city list from net error:" + th);
                }
            }
        }
    }

    /**
     * Returns true when any entry's text equals str; false for null or empty list or empty str.
     */
    private boolean containsCity(String str, List list) {
        if (list == null || list.size() <= 0 || StringUtils.isEmpty(str)) {
            return false;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (str.equals(((CityEntry) list.get(i)).text)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void run() {
        boolean added = false;
        ArticleCache instance = ArticleCache.getInstance(this.appContext);
        List cities = instance.getCities();
        Address address = LocationHelper.getInstance(this.appContext).getAddress();
        boolean hasLocality = false;
        if (address != null) {
            String locality = address.getLocality();
            if (!StringUtils.isEmpty(locality)) {
                // The locality is prepended only if it already appears in the list, giving a
                // duplicate "current city" entry at index 0.
                if (containsCity(locality, cities)) {
                    cities.add(0, new CityEntry(locality, ""));
                    added = true;
                }
                hasLocality = true;
            }
        }
        // The first message is sent before any slow locality lookup so the list shows at once.
        Message obtainMessage = this.handler.obtainMessage();
        obtainMessage.obj = cities;
        this.handler.sendMessage(obtainMessage);
        // no locality in the cached address: resolve it from the coordinates
        if (!hasLocality && address != null) {
            try {
                String locality = LocationHelper.queryLocality(address.getLatitude(), address.getLongitude());
                if (!StringUtils.isEmpty(locality) && containsCity(locality, cities)) {
                    cities = new ArrayList(cities);
                    cities.add(0, new CityEntry(locality, ""));
                    added = true;
                }
            } catch (Throwable th) {
                Logger.debug("CityListFragment", "get location from baidu/google error:" + th);
            }
            if (added) {
                Message obtainMessage2 = this.handler.obtainMessage();
                obtainMessage2.obj = cities;
                this.handler.sendMessage(obtainMessage2);
            }
        }
        // Network refresh runs last and only affects the next load, not the list already posted.
        fetchCityList(this.appContext);
    }
}
