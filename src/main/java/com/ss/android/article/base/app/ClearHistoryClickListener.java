package com.ss.android.article.base.app;

import android.view.View;

/**
 * Click handler for the clear-history row. It reports "clear_history", then asks the adapter's
 * listener to clear, and does nothing when the adapter has no listener.
 */
class ClearHistoryClickListener implements View.OnClickListener {
    final SuggestionAdapter adapter;

    ClearHistoryClickListener(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onEventReported("clear_history");
            this.adapter.listener.onClearHistory();
        }
    }
}
