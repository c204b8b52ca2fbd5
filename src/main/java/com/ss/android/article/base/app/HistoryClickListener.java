package com.ss.android.article.base.app;

import android.view.View;

/**
 * Click handler for a suggestion or history row, bound to its position when the row is built.
 */
class HistoryClickListener implements View.OnClickListener {
    final SuggestionAdapter adapter;
    final int position;

    HistoryClickListener(SuggestionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            // History rows report "click_history"; suggestion rows report their position, so row 3
            // reports "clicksug_3". The string at that position is then passed to
            // onSuggestionClick.
            if (this.adapter.isHistory) {
                this.adapter.listener.onEventReported("click_history");
            } else {
                this.adapter.listener.onEventReported("clicksug_" + String.valueOf(this.position));
            }
            this.adapter.listener.onSuggestionClick((String) this.adapter.items.get(this.position));
        }
    }
}
