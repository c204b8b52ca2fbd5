/*
 * Callbacks from SuggestionAdapter rows: clearing history, reported event names and the chosen
 * suggestion.
 */
package com.ss.android.article.base.app;

public interface SuggestionListener {
    void onClearHistory();

    void onEventReported(String str);

    void onSuggestionClick(String str);
}
