package com.ss.android.common.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.common.util.Logger;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Rewrites the urls a WebView loads by prefix: each rule maps a url prefix to its replacement,
 * and the first matching rule applies. The rules are a JSON object (prefix to replacement) kept
 * under "rules" in the "url_replacer" preferences.
 */
public class UrlReplacer {

    private static final String PREFS_NAME = "url_replacer";

    private static UrlReplacer sInstance;

    private final Map<String, String> rules = new LinkedHashMap<String, String>();

    private UrlReplacer(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString("rules", null);
        if (json != null) {
            try {
                JSONObject obj = new JSONObject(json);
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String from = keys.next();
                    rules.put(from, obj.optString(from, from));
                }
            } catch (Exception e) {
                Logger.w("UrlReplacer", "bad rules: " + e);
            }
        }
    }

    public static synchronized UrlReplacer getInstance(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            sInstance = new UrlReplacer(app != null ? app : context);
        }
        return sInstance;
    }

    /**
     * The url with the first matching prefix replaced; the url itself when no rule matches.
     */
    public String replaceUrl(String url) {
        if (url == null) {
            return null;
        }
        for (Map.Entry<String, String> rule : rules.entrySet()) {
            if (url.startsWith(rule.getKey())) {
                return rule.getValue() + url.substring(rule.getKey().length());
            }
        }
        return url;
    }
}
