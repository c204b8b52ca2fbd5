/*
 * Fetches search keyword suggestions for a prefix with an HTTP GET to the search-suggestion API
 * and returns the keywords in server order. getSuggestions only delegates to fetchSuggestions.
 */
package com.ss.android.article.base.app;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlBuilder;

public class KeywordSuggestions {
    /**
     * Get keyword suggestions from server
     */
    public static List getSuggestions(String prefix) {
        return fetchSuggestions(prefix);
    }

    public static List fetchSuggestions(String prefix) {
        List<String> list = new ArrayList<String>();

        // An empty prefix, an empty response, a non-success message or any exception all yield an
        // empty list, never null.
        if (StringUtils.isEmpty(prefix)) {
            return list;
        }

        try {
            UrlBuilder builder = new UrlBuilder(ApiUrls.ARTICLE_SEARCH_SUG);
            builder.addParam("keyword", prefix);

            String response = NetworkUtils.httpGet(-1, builder.build());
            if (StringUtils.isEmpty(response)) {
                return list;
            }

            JSONObject jsonObject = new JSONObject(response);
            // getString throws when message is absent; the catch turns that into an empty result.
            String code = jsonObject.getString("message");
            if ("success".equals(code)) {
                JSONArray array = jsonObject.optJSONArray("data");
                int size = array != null ? array.length() : 0;
                for (int i = 0; i < size; ++i) {
                    // optString gives an empty string for an entry without keyword, so such
                    // entries add an empty string to the list.
                    String word = array.getJSONObject(i).optString("keyword");
                    list.add(word);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


}
