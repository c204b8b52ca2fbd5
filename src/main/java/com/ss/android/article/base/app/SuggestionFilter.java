/*
 * Computes the suggestion list for the adapter. performFiltering, which Android's Filter runs on a
 * worker thread, returns up to five recent search words plus a trailing blank for an empty prefix.
 * For a non-empty prefix in mode 0, it returns server keywords instead. publishResults then stores
 * the list in the adapter, reports history views and refreshes the list.
 */
package com.ss.android.article.base.app;

import android.widget.Filter;

import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.common.util.Logger;

import java.util.Arrays;
import java.util.List;

class SuggestionFilter extends Filter {
    final SuggestionAdapter outer;

    SuggestionFilter(SuggestionAdapter adapter) {
        outer = adapter;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence prefix) {
        Filter.FilterResults results = new Filter.FilterResults();
        List<String> suggestionList = null;
        if (Logger.isDebug()) {
            Logger.debug("suggestion",
                    "prefix = "
                            + (prefix == null ? "null" : prefix.toString()));
        }
        if (prefix == null || prefix.length() == 0) {
            // return recent search words from db
            suggestionList = ArticleCache.getInstance(outer.context).getSearchWords(outer.mode, 5);
            // A non-empty history gets a blank entry appended, so 3 stored words give 4 entries.
            if (suggestionList != null && suggestionList.size() > 0) {
                // add an empty word to the rear of list
                suggestionList.add("");
            }
            // isHistory changes only when a list is non-empty, so an empty result keeps the
            // previous flag.
            if (suggestionList != null && suggestionList.size() > 0) {
                outer.isHistory = true;
            }
        } else {
            // Outside mode 0, a typed prefix yields no suggestions.
            if (outer.mode == 0) {
                // fetch suggestions from server
                suggestionList = KeywordSuggestions.getSuggestions(prefix.toString());
            }
            if (suggestionList != null && suggestionList.size() > 0) {
                outer.isHistory = false;
            }
        }

        if (Logger.isDebug()) {
            Logger.debug("suggestion", "suggestionList = "
                    + (suggestionList == null ? "null" : Arrays.toString(suggestionList.toArray())));
        }

        // publish results
        results.values = suggestionList;
        results.count = suggestionList == null ? 0 : suggestionList.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
        outer.items = (List<String>) results.values;
        if (Logger.isDebug()) {
            Logger.debug("suggestion", "publishResults");
        }
        // An empty or null result still replaces items but triggers no refresh.
        if (outer.items != null && outer.items.size() > 0) {
            if (Logger.isDebug()) {
                Logger.debug("suggestion", "notifyDataSetChanged");
            }
            // history_explore is reported each time a non-empty history list is published.
            if (outer.isHistory && outer.listener != null) {
                outer.listener.onEventReported("history_explore");
            }
            outer.notifyDataSetChanged();
        }
    }
}
